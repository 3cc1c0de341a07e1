/*
 * Shows eight swipeable trivia intro slides with a row of dots marking the current one.
 * onCreateView builds a ViewPager fed by a FragmentPagerAdapter on the child fragment manager,
 * creates one dot per page, highlights the first dot, and attaches a listener that moves the
 * highlight as pages change. The dots array and dotsCount are filled in onCreateView, and the
 * listener relies on them.
 */
package com.syrato.museumibeacon.fragments.games;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syrato.museumibeacon.R;

public class TriviaIntroViewPagerFragment extends Fragment {
    /**
     * The pager widget, which allows swiping horizontally between the intro pages.
     */
    private ViewPager mPager;

    /**
     * The pager adapter, which provides the pages to the view pager widget.
     */
    private PagerAdapter mPagerAdapter;
    /**
     * Receives one dot TextView per page, added in page order.
     */
    private LinearLayout dotsLayout;
    private TextView[] dots;
    /**
     * Copied from the adapter's count, so the dots and the pages always match in number.
     */
    private int dotsCount;

    public TriviaIntroViewPagerFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View viewRoot = inflater.inflate(R.layout.fragment_trivia_intro_viewpager, container, false);

        dotsLayout = (LinearLayout) viewRoot.findViewById(R.id.viewPagerCountDots);

        // Instantiate a ViewPager and a PagerAdapter.
        mPager = (ViewPager) viewRoot.findViewById(R.id.pager);
        // The child fragment manager keeps the slide fragments nested inside this fragment.
        mPagerAdapter = new ScreenSlidePagerAdapter(getChildFragmentManager());
        mPager.setAdapter(mPagerAdapter);
        // true reverses the drawing order of the pages while TriviaPageTransformer animates them.
        mPager.setPageTransformer(true, new TriviaPageTransformer());

        // The cast holds because the adapter was created just above.
        dotsCount = ((ScreenSlidePagerAdapter) mPagerAdapter).getCount();
        dots = new TextView[dotsCount];

        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new TextView(getActivity());
            // Each dot is the HTML bullet entity rendered as text.
            dots[i].setText(Html.fromHtml("&#8226;"));
            // setTextSize without a unit uses scaled pixels, so this is 30sp.
            dots[i].setTextSize(30);
            dots[i].setTextColor(getResources().getColor(android.R.color.darker_gray));
            dotsLayout.addView(dots[i]);
        }

        // The pager starts at position 0, so the first dot is lit at the start. This needs at
        // least one page.
        dots[0].setTextColor(getResources().getColor(R.color.target_text_color));

        mPager.setOnPageChangeListener(listener);

        return viewRoot;
    }

    /**
     * Created with the fragment, before the dots exist. It only runs after onCreateView has built
     * them.
     */
    ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Greys every dot, then lights the selected one. Moving from page 2 to page 3
            // therefore greys dot 2 and lights dot 3.
            for (int i = 0; i < dotsCount; i++) {
                dots[i].setTextColor(getResources().getColor(android.R.color.darker_gray));
            }
            dots[position].setTextColor(getResources().getColor(R.color.target_text_color));
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * A simple pager adapter that represents NUM_PAGES TriviaSlidePageFragment objects, in
     * sequence.
     */
    private class ScreenSlidePagerAdapter extends FragmentPagerAdapter {

        /**
         * The fixed page count. Changing it changes the number of dots too, since dotsCount is
         * read from getCount.
         */
        private int NUM_PAGES = 8;

        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Builds a new slide for the position. FragmentPagerAdapter calls this only when no
            // fragment for that position is already held by the fragment manager.
            return TriviaSlidePageFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return NUM_PAGES;
        }
    }

}
