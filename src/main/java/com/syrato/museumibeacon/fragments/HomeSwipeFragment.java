/*
 * Hosts a horizontal pager of home tab pages and moves it to the page of the nearest app whenever
 * a NEAREST_APP broadcast arrives. createContentView builds the pager and its adapter and selects
 * a first page, and onViewCreated creates the broadcast receiver. onResume registers that receiver
 * and onPause unregisters it, so it only listens while the fragment is resumed. The adapter maps
 * pager positions onto its data list by modulo and searches outward from a start position for an
 * entry with a given app id. With its data list null, the page count stays 1 and every search
 * returns its start position.
 */
package com.syrato.museumibeacon.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.adapters.MyFragmentStatePagerAdapter;
import com.syrato.museumibeacon.entities.BrandConfigEntity;

import java.util.ArrayList;

public class HomeSwipeFragment extends BaseFragment {

    private ViewPager homeViewpager;

    private HomeSwipeAdapter adapter;

    /**
     * Records the app id of the most recent broadcast; it stays -1 until one arrives.
     */
    private int last_app_id = -1;

    /**
     * Turns off the base header and row title and reuses the home fragment tag for this screen.
     */
    public HomeSwipeFragment() {
        showHeader = false;
        showRowTitle = false;
        mFragmentTag = HomeBaseFragment.FRAGMENT_TAG;
    }

    private View view;

    @Override
    public View createContentView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.home_swipe_fragment, container, false);

        homeViewpager = (ViewPager) view.findViewById(R.id.viewpager);

        // Keeps one page on each side of the current one alive in memory.
        homeViewpager.setOffscreenPageLimit(1);

        adapter = new HomeSwipeAdapter();
        homeViewpager.setAdapter(adapter);

        // A start of -1 makes the search begin at the middle of the count; with a count of 1 that
        // is 1 / 2 = 0, so page 0 is chosen when nothing matches.
        int first_position = adapter.getAppPosition(49, -1);
        homeViewpager.setCurrentItem(first_position);
        // Called directly because the page change listener is only added below, so the
        // setCurrentItem above never reaches onPageSelected.
        changeTo(first_position);


        homeViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int position) {
                changeTo(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

        });

        return view;

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Created here but only registered in onResume; it reads nearestAppId (default -1) and
        // searches from the current page, so the pager slides to the nearest matching copy instead
        // of jumping back to the middle.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, final Intent intent) {
                String action = intent.getAction();

                if (action.contentEquals("com.syrato.museumibeacon.NEAREST_APP")) {
                    final int app_id = intent.getIntExtra("nearestAppId", -1);

                    int pos = adapter.getAppPosition(app_id, homeViewpager.getCurrentItem());

                    Log.i("SignalNearestApp", app_id + " --> pos:" + pos);

                    homeViewpager.setCurrentItem(pos, true);
                    last_app_id = app_id;
                }
            }
        };
    }

    private BroadcastReceiver mReceiver;

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.syrato.museumibeacon.NEAREST_APP");
        // Registration must pair with the unregister in onPause; unregistering a receiver that is
        // not registered throws IllegalArgumentException.
        getActivity().registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(mReceiver);
    }

    private void changeTo(int position) {

    }


    private class HomeSwipeAdapter extends MyFragmentStatePagerAdapter {
        int size = 1;
        ArrayList<BrandConfigEntity> data = null;

        public HomeSwipeAdapter() {
            super(getChildFragmentManager());
            data = null;
            if (data != null && data.size() > 0) {
                size = data.size();
            } else {
                size = 1;
            }
        }


        /**
         * Tries offsets i = 0 to size - 1, checking start + i and then start - i, and returns the
         * first match. Example: size 4, start 100 checks 100, 100, 101, 99, 102, 98, 103, 97. If
         * nothing matches, or data is empty, it returns the start position.
         */
        public int getAppPosition(int app_id, int startPosition) {
            if (startPosition < 0) {
                startPosition = getCount() / 2;
            }
            for (int i = 0; i < size; i++) {
                BrandConfigEntity next = getBrandConfigEntity(startPosition + i);
                if (next != null && next.getAppId() == app_id) {
                    return startPosition + i;
                }
                BrandConfigEntity previous = getBrandConfigEntity(startPosition - i);
                if (previous != null && previous.getAppId() == app_id) {
                    return startPosition - i;
                }
            }

            return startPosition;
        }

        @Override
        public int getCount() {
            if (size == 1) return 1;
            // Uses the largest multiple of size not above 16383, then doubles it. Example: size 3
            // gives 16383 / 3 * 3 = 16383 and a count of 32766. count / 2 is then a multiple of
            // size, so the middle page maps to data index 0.
            return size > 0 ? (128 * 128 - 1) / size * size * 2 : 0;
        }

        @Override
        public Fragment getItem(int position) {
            Log.e("pos", position + "");

            // Every position gets a fresh HomeTabsFragment; the position is only logged.
            return HomeTabsFragment.newInstance();
        }

        /**
         * position % data.size() wraps the long page range onto the data list, and null is
         * returned when there is no data.
         */
        public BrandConfigEntity getBrandConfigEntity(int position) {
            if (data != null && data.size() > 0) {
                return data.get(position % data.size());
            }

            return null;
        }

    }
}
