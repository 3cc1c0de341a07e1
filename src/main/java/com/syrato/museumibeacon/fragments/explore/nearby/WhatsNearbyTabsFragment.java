/*
 * Hosts a three-tab pager of nearby sections, items and tours. Tab titles come from localized
 * strings passed through replace_sections or replace_items, or from the server parameter for the
 * tours' plural name. Each tab fragment receives its lowercased title through its static
 * getFragment factory. After the tabs are linked to the pager, every tab label is switched to the
 * app's regular typeface.
 */
package com.syrato.museumibeacon.fragments.explore.nearby;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.adapters.MyFragmentStatePagerAdapter;
import com.syrato.museumibeacon.databinding.FragmentWhatsNearbyTabsBinding;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.widgets.TypefaceHelper;
import com.syrato.museumibeacon.ws.WSApp;

public class WhatsNearbyTabsFragment extends BaseFragment {

    private FragmentWhatsNearbyTabsBinding binding;

    public WhatsNearbyTabsFragment() {}

    public static WhatsNearbyTabsFragment newInstance() {
        return new WhatsNearbyTabsFragment();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentWhatsNearbyTabsBinding.inflate(inflater, container, false);

        // setupWithViewPager creates one tab per page from getPageTitle, so the typeface loop
        // below has to run after it.
        binding.viewpager.setAdapter(new WhatsNearbyTabsFragment.ViewPagerAdapter(getChildFragmentManager()));
        binding.tabs.setupWithViewPager(binding.viewpager);

        // apply the regular typeface to every tab label
        ViewGroup vg = (ViewGroup)binding.tabs.getChildAt(0);
        // The tab layout's first child holds one view per tab, and each tab's TextView children
        // get the typeface.
        int tabsCount = vg.getChildCount();
        Typeface tf = TypefaceHelper.getTypeface(getActivity(), TypefaceHelper.TypefaceName.tf_regular);
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(tf);
                }
            }
        }

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The title is set on each resume, so it is restored when returning from another page.
        setTitle(R.string.whats_nearby);
    }

    class ViewPagerAdapter extends MyFragmentStatePagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 and any unlisted position fall through to the sections tab; the order
            // here must match getPageTitle.
            switch (position) {
                case 1:
                    // Passes the lowercased tab title to the tab's factory.
                    return NearbyTabItems.getFragment(replace_items(getString(R.string.items)).toLowerCase());
                case 2:
                    // The tours title comes from WSApp.getParametr, with the localized tours
                    // string as the second argument.
                    return NearbyTabTours.getFragment(WSApp.getParametr("tours_name_plural", getString(R.string.tours)).toLowerCase());
                default:
                    return NearbyTabSections.getFragment(replace_sections(getString(R.string.sections)).toLowerCase());
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 1:
                    return replace_items(getString(R.string.items));
                case 2:
                    return WSApp.getParametr("tours_name_plural", getString(R.string.tours));
                default:
                    return replace_sections(getString(R.string.sections));
            }
        }

        @Override
        public int getCount() {
            // Must agree with the cases above, which cover positions 0, 1 and 2.
            return 3;
        }
    }
}
