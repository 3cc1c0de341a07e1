package com.syrato.museumibeacon;

import android.content.Context;

import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.fragments.infos.DineGiftsFragment;
import com.syrato.museumibeacon.interfaces.AppAddPage;

/**
 * Opens list pages from the menu and the home screen on the host activity's page stack.
 */
public class OpenListDetailHelper {

    /**
     * Opens the dining and gift places: type "dine" or "gift" selects one kind, any other value
     * both. A name, when given, is the page's title.
     */
    public static void openDineGifts(Context context, String name, String type) {
        if (!(context instanceof AppAddPage)) return;
        BaseFragment fragment = DineGiftsFragment.newInstance(type);
        if (name != null) {
            fragment.setArgTitle(name);
        }
        ((AppAddPage) context).addPage(fragment);
    }
}
