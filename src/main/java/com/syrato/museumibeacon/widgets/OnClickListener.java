package com.syrato.museumibeacon.widgets;

import android.view.View;

/**
 * Click listener named without qualification in this package's implements clauses, where the
 * View.OnClickListener inherited by a view class is not yet in scope. Being a View.OnClickListener,
 * such a view can pass itself to setOnClickListener.
 */
public interface OnClickListener extends View.OnClickListener {
}
