/*
 * Callback that receives the clicked view and its position in the menu.
 */
package com.syrato.museumibeacon.menu.elements.interfaces;

import android.view.View;

public interface OnMenuItemClickListener {

    void onMenuItemClick(View view, int position);
}
