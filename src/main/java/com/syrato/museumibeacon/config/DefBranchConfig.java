/*
 * Supplies default page choices that BranchConfig inherits and may hide. Three lookups return
 * null, meaning no page, while the home, item and photo frame choices each return a new fragment.
 */
package com.syrato.museumibeacon.config;

import android.content.Context;
import android.os.Bundle;

import com.syrato.museumibeacon.MainActivity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.fragments.HomeTabsFragment;
import com.syrato.museumibeacon.fragments.items.ItemDetailsFragment;
import com.syrato.museumibeacon.fragments.photo_frame.PhotoFrame2Fragment;

public class DefBranchConfig {

	public static BaseFragment getFragmentBySource(final Object source) {
		return null;
	}

	public static BaseFragment getFragmentByCode(final Context context, final String zcode, final String title) {
		return null;
	}

	public static BaseFragment menuExtras(final int code) {
		return null;
	}

	public static BaseFragment getHomeFragment(final MainActivity activity) {
		return HomeTabsFragment.newInstance();
	}

	public static BaseFragment getItemPage(final int id_item, final boolean no_purchase) {
		Bundle bn = new Bundle();
		// The int id is widened to long under this key, so a reader must fetch it as a long.
		bn.putLong("Id_item_entity_key", (long) id_item);
		// When no_purchase is false the key is left out rather than stored as false;
		// Bundle.getBoolean still reads a missing key as false.
		if (no_purchase) {
			bn.putBoolean("no_purchase_entity_key", true);
		}
		BaseFragment fragment = new ItemDetailsFragment();
		fragment.setArguments(bn);
		return fragment;
	}

	public static BaseFragment getPhotoFrame(final BaseFragment previousPage) {
		return new PhotoFrame2Fragment();
	}
}
