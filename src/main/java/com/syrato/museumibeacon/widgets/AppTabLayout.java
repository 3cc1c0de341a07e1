package com.syrato.museumibeacon.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * The app's tab strip: a material TabLayout styled from the layout. Callers read child 0 as the
 * strip holding one view per tab.
 */
public class AppTabLayout extends TabLayout {

    public AppTabLayout(Context context) {
        super(context);
    }

    public AppTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
