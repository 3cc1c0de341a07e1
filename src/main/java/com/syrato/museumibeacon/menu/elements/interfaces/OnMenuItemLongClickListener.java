/*
 * Callback that receives the long-clicked view and its position in the menu.
 */
package com.syrato.museumibeacon.menu.elements.interfaces;

import android.view.View;

public interface OnMenuItemLongClickListener {

    void onMenuItemLongClick(View view, int position);
}
