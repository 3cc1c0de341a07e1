/*
 * Keeps the coupon list in static state and decides when a coupon dialog should appear near
 * beacons. setCoupons replaces the list and recounts saved coupons. showCouponNearMe takes the
 * beacons of each scan and keeps a tracker per beacon with a visibility countdown and a first-seen
 * time. It shows at most one unsaved coupon per call, once a beacon has been in range longer than
 * the coupon's display_after seconds. A per-coupon set of beacon ids stops the same coupon from
 * showing twice at one beacon, and saveCoupon runs a WSCoupon request asynchronously.
 */
package com.syrato.museumibeacon.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syrato.museumibeacon.dialogs.CouponFindDialog;
import com.syrato.museumibeacon.entities.BeaconsEntity;
import com.syrato.museumibeacon.entities.CouponEntity;
import com.syrato.museumibeacon.ws.WSCoupon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class CouponHelper {
    private static ArrayList<CouponEntity> coupons = new ArrayList<CouponEntity>();
    /**
     * Beacon id to its tracker; an entry is dropped after a few scans without that beacon.
     */
    private static HashMap<Integer, BeaconForCoupon> beaconCount = new HashMap<Integer, BeaconForCoupon>();
    /**
     * Coupon id to the beacon ids where that coupon was already shown; nothing in this class
     * removes entries, so a coupon shows at most once per beacon for the life of the process.
     */
    private static HashMap<Integer, HashSet<Integer>> showedCoupons = new HashMap<Integer, HashSet<Integer>>();
    /**
     * Count of saved coupons: recomputed by setCoupons and raised when a dialog is shown through a
     * beacon-list match.
     */
    private static int myCoupon;

    public static int getCouponsCount() {
        return coupons!=null ? coupons.size() : 0;
    }
    public static int getMyCouponsCount() {
        return myCoupon;
    }
    public static void setCoupons(ArrayList<CouponEntity> list) {
        coupons = list;
        myCoupon = 0;
        for (CouponEntity coupon : coupons) {
            if (coupon.isSaved()) {
                myCoupon++;
            }
        }
    }
    public static ArrayList<CouponEntity> getCoupons() {
        return coupons;
    }

    public static void showCouponByItemId(Context mContext, int itemId) {
        CouponEntity couponFinded = findCouponByItemId(itemId);
        if (couponFinded!=null) {
            new CouponFindDialog(mContext, couponFinded).show();
        }
    }

    public static CouponEntity findCouponByItemId(int itemId) {
        CouponEntity couponFinded = null;

        if (coupons!=null) {
            for (CouponEntity c : coupons) {
                if (c.getItems()!=null) {
                    for (Integer i : c.getItems()) {
                        // The Integer is unboxed and widened, so the ids compare by value rather
                        // than by reference; the first coupon in list order that lists the item
                        // wins.
                        if ((long)i==itemId) {
                            couponFinded = c;
                            break;
                        }
                    }
                }
                if (couponFinded!=null) {
                    break;
                }
            }
        }

        return couponFinded;
    }

    public static void showCouponNearMe(final Context mContext, ArrayList<BeaconsEntity> beaconseNearMe) {

        AppLog.i("showCouponNearMe", "beaconseNearMe size " + beaconseNearMe.size());
        for (BeaconsEntity beacon : beaconseNearMe) {

            // If the beacon is seen again, its countdown resets to 5; if it is new, its tracker
            // starts at 4 with the current time as first-seen.
            if (beaconCount.containsKey(beacon.getId())) {
                beaconCount.get(beacon.getId()).setVisible();
            } else {
                beaconCount.put(beacon.getId(), new BeaconForCoupon(beacon));
            }

        }

        // Stale ids are collected first and removed in a second loop, because removing from the
        // map while iterating its key set would throw ConcurrentModificationException.
        HashSet<Integer> clearBeaconId = new HashSet<>();
        for (Integer i : beaconCount.keySet()) {
            // isVisible decrements the countdown, so every tracker loses one per call. A beacon
            // present in this scan goes from 5 to 4. After it disappears the count falls to 3, 2,
            // 1 and 0, and it is removed on the fourth scan in a row without it, which also resets
            // its first-seen time if it returns.
            if (!beaconCount.get(i).isVisible()) {
                clearBeaconId.add(i);
            }
        }

        for (Integer i : clearBeaconId) {
            beaconCount.remove(i);
        }

        if (coupons!=null && coupons.size()>0) {
            for (Integer beaconId : beaconCount.keySet()) {
                BeaconForCoupon beaconForCoupon = beaconCount.get(beaconId);
                for (CouponEntity coupon : coupons) {

                    // Saved coupons are never offered again.
                    if (coupon.isSaved()) {
                        continue;
                    }

                    HashSet<Integer> showedCoupon;

                    if (showedCoupons.containsKey(coupon.getId())) {
                        showedCoupon = showedCoupons.get(coupon.getId());
                    } else {
                        showedCoupon = new HashSet<Integer>();
                        showedCoupons.put(coupon.getId(), showedCoupon);
                    }
                    if (showedCoupon.contains(beaconId)) {
                        continue;
                    }

                    if (coupon.getBeacons()!=null) {
                        for (Integer bId : coupon.getBeacons()) {
                            long b = bId;
                            if (b==beaconId) {
                                AppLog.i("showCouponNearMe", "found : B:"+b+"  >> "+coupon.getDisplay_after()+" :: "+beaconForCoupon.getVisibleTime());
                                // Strict comparison in whole seconds: with display_after at 30,
                                // the beacon must have been first seen at least 31 seconds ago.
                                if (coupon.getDisplay_after()<beaconForCoupon.getVisibleTime()) {
                                    // Recorded as shown before the Activity check, so with a
                                    // non-Activity context this showing is used up without a
                                    // dialog.
                                    showedCoupon.add(beaconId);
                                    // The dialog is posted through runOnUiThread, so it is built
                                    // on the UI thread whichever thread runs the scan.
                                    if (mContext instanceof Activity) {
                                        myCoupon++;
                                        ((Activity)mContext).runOnUiThread(
                                                () -> new CouponFindDialog(mContext, coupon).show());
                                        mContext.sendBroadcast(new Intent("com.syrato.museumibeacon.UPDATE_MENU"));
                                    }
                                    // Returning here limits each call to one dialog; remaining
                                    // beacons and coupons wait for the next scan.
                                    return;
                                }
                            }
                        }
                    }

                    // Second way to match: any item id shared by the beacon and the coupon, under
                    // the same display_after rule.
                    if (beaconForCoupon.beacon.getItems()!=null) {
                        if (!showedCoupon.contains(beaconId)) {

                            for (Integer i : beaconForCoupon.beacon.getItems()) {
                                long beaconItemId = i;
                                if (coupon.getItems()!=null) {
                                    for (Integer ci : coupon.getItems()) {
                                        long couponItemId = ci;
                                        if (couponItemId==beaconItemId) {
                                            AppLog.i("showCouponNearMe", "found : I:"+couponItemId+"  >> "+coupon.getDisplay_after()+" :: "+beaconForCoupon.getVisibleTime());
                                            if (coupon.getDisplay_after()<beaconForCoupon.getVisibleTime()) {
                                                showedCoupon.add(beaconId);
                                                // This path shows the dialog on the UI thread and
                                                // only when the context is an Activity.
                                                if (mContext instanceof Activity) {
                                                    ((Activity)mContext).runOnUiThread(
                                                            () -> new CouponFindDialog(mContext, coupon).show());
                                                }
                                                return;
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    }

                }
            }
        }
    }
    public static void saveCoupon(Context mContext, CouponEntity coupon) {
        WSCoupon wsCoupon = new WSCoupon(mContext, coupon);
        wsCoupon.async();
    }
    public static void saveCoupon(Context mContext, CouponEntity coupon, WSCoupon.WSCouponResponse callback) {
        WSCoupon wsCoupon = new WSCoupon(mContext, coupon, callback);
        wsCoupon.async();
    }


    private static class BeaconForCoupon {
        public BeaconsEntity beacon;
        public long findTime;
        public int visibleCount;
        public BeaconForCoupon(BeaconsEntity beacon) {
            this.beacon = beacon;
            this.findTime = System.currentTimeMillis();
            visibleCount = 4;
        }
        public void setVisible() {
            visibleCount = 5;
        }
        public boolean isVisible() {
            visibleCount--;
            return  visibleCount>0;
        }
        /**
         * Whole seconds since first seen, truncated, so 2,999 ms gives 2.
         */
        public int getVisibleTime() {
            return (int)((System.currentTimeMillis() - findTime)/1000);
        }

        @Override
        public String toString() {
            return "BeaconForCoupon{" +
                    "beacon=" + beacon.getId() +
                    ", time=" + getVisibleTime() +
                    ", count=" + visibleCount +
                    '}';
        }
    }
}
