/*
 * Fixes the museum branch's settings as constants and chooses the photo frame page, hiding the
 * default chooser in DefBranchConfig; both methods are static, so the class named at the call
 * decides which one runs.
 */
package com.syrato.museumibeacon.config;

import android.graphics.Typeface;

import com.google.android.gms.maps.model.LatLng;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.fragments.infos.CameraSelfieSelectionFragment;
import com.syrato.museumibeacon.fragments.photo_frame.PhotoFrame2Fragment;

import java.util.TimeZone;

public class BranchConfig extends DefBranchConfig {

	// Branch Zoo
	public static final boolean zooConfiguration = false;

	// Branch Museum
	public static final boolean muzeumConfiguration = true;

	public static final boolean showSearch = true;

	public static final int text_case = Typeface.NORMAL;

    public static final TimeZone muzeum_zone = TimeZone.getTimeZone("US/Central");

	/** Do we have AR? */
	public static final boolean hasVuforia = false;

	public static final int selfieScene = -1;

	public static final int defaultScene = -1;

	public static final int timeToInitWithScene2 = 5;

	/**
	 * Geofencing is off and its location is null, so any reader must check geofence_enabled before
	 * touching geofence_location.
	 */
	public static final boolean geofence_enabled = false;
	public static final LatLng geofence_location = null;
	public static final float geofence_distance = 0f;

	public static BaseFragment getPhotoFrame(final BaseFragment pf) {
		// A null previous page skips the AR check and gets the plain frame; a non-null page that
		// reports AR gets the selfie selection page.
		if (pf != null && pf.arAvailable()) {
			return CameraSelfieSelectionFragment.newInstance();
		}
		return new PhotoFrame2Fragment();
	}

}
