/*
 * Callback that receives the view on which a long click happened.
 */
package com.syrato.museumibeacon.menu.elements.interfaces;

import android.view.View;

public interface OnItemLongClickListener {

    void onLongClick(View view);
}
