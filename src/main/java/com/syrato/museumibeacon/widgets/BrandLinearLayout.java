/*
 * A LinearLayout subclass that adds no behavior of its own. Each constructor chains to the
 * three-argument one, filling in null attributes and a zero default style.
 */
package com.syrato.museumibeacon.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BrandLinearLayout extends LinearLayout {
    public BrandLinearLayout(Context context) {
        this(context, null);
    }

    public BrandLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BrandLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
