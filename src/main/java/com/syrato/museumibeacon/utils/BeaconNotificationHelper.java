/*
 * Records, per beacon id, when its notification was last viewed. The millisecond timestamp is
 * stored in private shared preferences and mirrored in a static in-memory map, so repeated reads
 * skip the preferences.
 */
package com.syrato.museumibeacon.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import com.syrato.museumibeacon.MuseumApp;

import java.util.Date;

public class BeaconNotificationHelper {

    public static final String PREFS_NAME = "BeaconNotificationHelper";
    private static SparseArray<Long> lastNotificationShowed = new SparseArray<Long>();

    public static SharedPreferences getPrefs() {
        return MuseumApp.getAppContext().getSharedPreferences(MuseumApp.getAppContext().getPackageName() + PREFS_NAME, Context.MODE_PRIVATE);
    }
    public static void setViewedNow(int beaconId) {
        long time = new Date().getTime();
        // commit writes synchronously, so the value is stored before the in-memory map is updated.
        getPrefs()
                .edit()
                .putLong("viewed_"+beaconId, time)
                .commit();
        lastNotificationShowed.put(beaconId, Long.valueOf(time));
    }

    public static long getViewedTime(int beaconId) {
        if (lastNotificationShowed.indexOfKey(beaconId)>=0) {
            return lastNotificationShowed.get(beaconId);
        }
        // A beacon never viewed returns 0; that 0 is not cached, so each such lookup reads
        // preferences again.
        long time = getPrefs().getLong("viewed_"+beaconId, 0L);
        if (time>0) {
            lastNotificationShowed.put(beaconId, Long.valueOf(time));
        }
        return time;
    }
}
