package com.syrato.museumibeacon.adapters;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Base of the app's fragment pagers. Pages are built by getItem and only their saved state is
 * kept once they leave the pager. The one-argument constructor keeps the behaviour in which pages
 * get setUserVisibleHint, which some pages rely on.
 */
public abstract class MyFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    public MyFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
