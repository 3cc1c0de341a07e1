/*
 * Hosts a two-tab pager of favorites, with saved items on the first tab and saved tours on the
 * second, and sets the tab labels in the app's regular typeface. The pages are nested fragments,
 * so the pager uses the child fragment manager. Both page fragments use the same fragment tag as
 * this host.
 */
package com.syrato.museumibeacon.fragments.infos.favorities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.adapters.MyFragmentStatePagerAdapter;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.widgets.AppTabLayout;
import com.syrato.museumibeacon.widgets.TypefaceHelper;
import com.syrato.museumibeacon.ws.WSApp;

public class MyFavoritiesFragment extends BaseFragment {

  /**
   * Tag value shared with the item and tour pages.
   */
  public static final int FRAGMENT_TAG = 700;

  private ViewPager viewPager;
  private AppTabLayout tabLayout;

  public static MyFavoritiesFragment newInstance () {
    return new MyFavoritiesFragment();
  }

  public MyFavoritiesFragment () {
    mFragmentTag = FRAGMENT_TAG;
  }

  @Override
  public void onCreate (@Nullable Bundle savedInstanceState) {
    super.onCreate (savedInstanceState);
    setTitleFromParams ("favorites_name", R.string.my_favorites);
  }

  @Override
  public View createContentView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View contentView = inflater.inflate (R.layout.fragment_gallery, container, false);

    viewPager = contentView.findViewById (R.id.viewpager);
    viewPager.setAdapter (new ViewPagerAdapter (getChildFragmentManager()));

    tabLayout = contentView.findViewById (R.id.tabs);
    // Tabs exist only after setupWithViewPager, so the font walk below must come after it. The
    // walk takes the layout's first child as the strip that holds one view group per tab.
    tabLayout.setupWithViewPager (viewPager);
    ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt (0);

    int tabsCount = tabStrip.getChildCount();


    Typeface typeface = TypefaceHelper.getTypeface (getActivity(), TypefaceHelper.TypefaceName.tf_regular);

    for (int j = 0; j < tabsCount; j++) {
      ViewGroup tabViewChild = (ViewGroup) tabStrip.getChildAt (j);
      int tabChildCount = tabViewChild.getChildCount();
      for (int i = 0; i < tabChildCount; i++) {
        View tabViewChildChild = tabViewChild.getChildAt (i);
        // Only TextView children get the font; any other child view is left as it is.
        if (tabViewChildChild instanceof TextView) {
          ((TextView) tabViewChildChild).setTypeface (typeface);
        }
      }
    }

    return contentView;
  }

  class ViewPagerAdapter extends MyFragmentStatePagerAdapter {
    public ViewPagerAdapter (FragmentManager fm) {
      super (fm);
    }

    @Override
    public int getCount () {
      return 2;
    }

    @Override
    public Fragment getItem (int position) {
      switch (position) {
        // Any position other than 1 falls through to the items page.
        default:
        case 0:
          return new MyFavoritiesItemFrag();
        case 1:
          return new MyFavoritiesTourFrag();
      }
    }

    @Override
    public CharSequence getPageTitle (int position) {
      switch (position) {
        default:
        case 0:
          // The items title goes through replace_items. The tours title comes from the
          // tours_name_plural app parameter, with the built-in string passed as the fallback.
          return replace_items (getString (R.string.items));
        case 1:
          return WSApp.getParametr ("tours_name_plural", getString (R.string.tours));
      }
    }
  }
}
