/*
 * Callback that receives the view on which a plain click happened.
 */
package com.syrato.museumibeacon.menu.elements.interfaces;

import android.view.View;

public interface OnItemClickListener {

    void onClick(View view);
}
