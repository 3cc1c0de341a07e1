/*
 * Base class for ListLayout children; refresh() calls resizeItem with the base and stretched
 * heights before each resize.
 */
package com.syrato.museumibeacon.widgets.listlayout;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class ListLayoutItem extends FrameLayout {

    public ListLayoutItem(Context context) {
        super(context);
    }

    public abstract void resizeItem(int itemHeight, int realHeight);

}
