/*
 * Three Robolectric tests run the full app against the coupon data file under StandIn. Each test
 * first calls saved(), which rewrites the file so its coupons belong to this device and returns
 * the old text. A finally block restores that text, so one test's redeem cannot leak into another.
 * start() opens the full app, coupons() opens the coupon list from the menu, and coupon(id) reads
 * a coupon back from the web service to check its used flag after the dialog's buttons are tapped.
 */
package com.syrato.museumibeacon.fragments.infos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.estimote.coresdk.recognition.packets.Beacon;
import com.estimote.coresdk.service.BeaconManager;
import com.syrato.museumibeacon.MainActivity;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.StartApp;
import com.syrato.museumibeacon.ws.WSBase;
import com.syrato.museumibeacon.wsstub.StandIn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.UUID;

/**
 * The visitor's coupons in the full app (CouponFragment -> CouponShowDialog): the ones this device
 * saved, redeemed through the web service's coupon POST once confirmed, a coupon's picture opening
 * its AR page, and the shop's beacon offering them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CouponsTest {

    /**
     * Path of the coupon actions file inside StandIn's data. saved() rewrites it and write()
     * restores it.
     */
    private static final String ACTIONS = "museum/v1/coupon/actions.json";

    @Test
    public void onlyAnActiveSavedCouponIsRedeemedAndOnlyOnceConfirmed() throws Exception {
        // The untouched text is kept so the finally block can put it back even if an assertion
        // fails.
        String actions = saved();
        try {
            StartApp run = coupons(start());
            assertTrue(run.texts().contains("Your Coupons | Ten percent off in the Museum Shop | Show this code at the shop's till."));
            assertTrue(run.texts().contains("Find the hidden boat"));
            assertTrue(run.texts().contains("Members' evening: two for one"));
            // Coupons this device did not save are not listed.
            assertFalse(run.texts().contains("A free coffee"));
            assertFalse(run.texts().contains("another museum"));

            // Not active yet: its dates in red, and no redeem.
            run.tapText("Members' evening: two for one");
            run.show();
            // The coupon opens in a dialog, so its views are found through the latest dialog.
            TextView expires = ShadowDialog.getLatestDialog().findViewById(R.id.expires);
            assertTrue(expires.getText().toString().startsWith("Active in "));
            // 0xFFFF0000 is opaque red in ARGB.
            assertEquals(0xFFFF0000, expires.getCurrentTextColor());
            // A coupon that is not yet active offers no redeem button, so the id is not found.
            assertNull(run.find(R.id.redeem));
            run.tap(R.id.close);

            run.tapText("Ten percent off in the Museum Shop");
            run.show();
            assertEquals("RIV-2051-SHOP", ((TextView) run.find(R.id.uuid)).getText().toString());
            assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.expires)).getText().toString().startsWith("Expires "));
            run.tap(R.id.redeem);
            assertTrue(run.texts().contains("Are you sure you want to mark this coupon as used?"));
            // No leaves the coupon unused. optBoolean gives false when "used" is absent, so the
            // check also passes if the flag was never set.
            run.tap(R.id.no);
            assertFalse(coupon(2051).optBoolean("used"));

            // The coupon is tapped again to reach the redeem button a second time, and this time
            // Yes confirms.
            run.tapText("Ten percent off in the Museum Shop");
            run.tap(R.id.redeem);
            run.tap(R.id.yes);
            run.show();
            assertTrue(coupon(2051).getBoolean("used"));
            // Only the confirmed coupon is marked used; 2052 stays as it was.
            assertFalse(coupon(2052).optBoolean("used"));
            // The redeemed coupon is still listed after the POST.
            assertTrue(run.texts().contains("Ten percent off in the Museum Shop"));
        } finally {
            write(actions);
        }
    }

    @Test
    public void aCouponsPictureOpensItsArPage() throws Exception {
        String actions = saved();
        try {
            StartApp run = coupons(start());
            run.tapText("Find the hidden boat");
            Dialog shown = ShadowDialog.getLatestDialog();
            run.tap(shown.findViewById(R.id.image));
            assertFalse(shown.isShowing());
            assertTrue(((MainActivity) run.current).getCurrentFragment() instanceof ArDetailsFragment);
            assertTrue(run.texts(), run.texts().contains("Augmented reality needs the camera."));
        } finally {
            write(actions);
        }
    }

    @Test
    public void theShopsBeaconOffersTheCouponsAfterHalfAnHourInTheMuseum() throws Exception {
        String actions = saved();
        try {
            // The visitor came into the museum 40 minutes ago.
            RuntimeEnvironment.getApplication().getSharedPreferences("BeaconHelper", Context.MODE_PRIVATE).edit()
                    .putLong("enterStoreTime", System.currentTimeMillis() - 40 * 60 * 1000)
                    .putLong("exitStoreTime", System.currentTimeMillis()).commit();
            StartApp run = coupons(start());
            // Back leaves the coupon page before the beacon is reported.
            run.current.onBackPressed();
            run.idle(5);

            // Beacon 2091 by the shop's till.
            Beacon shop = new Beacon(UUID.fromString("4f1c2e8a-7b3d-4c59-9e21-6a0d5b8f3c17"), 20, 1, -59, -59);
            // The same beacon is reported in four scans, each followed by ten idle rounds so the
            // app handles one scan before the next.
            for (int scan = 0; scan < 4; scan++) {
                BeaconManager.reportBeacons(Collections.singletonList(shop));
                run.idle(10);
            }
            run.show();
            assertTrue(run.texts().contains("Thank you for visiting the store. Here is a coupon for you."));
            // The offer's show button opens the coupon list, with the shop coupon first.
            run.tap(R.id.show);
            assertTrue(((MainActivity) run.current).getCurrentFragment() instanceof CouponFragment);
            assertTrue(run.texts(), run.texts().startsWith("Your Coupons | Ten percent off in the Museum Shop"));
        } finally {
            write(actions);
        }
    }

    /** This device saved coupons 2051, 2052 and 2054 at an earlier visit; returns the data as it was. */
    private static String saved() throws Exception {
        // StandIn is started before its data file is read.
        StandIn.start();
        String actions = Files.readString(StandIn.data(ACTIONS).toPath());
        // Every occurrence of the fixed device id in the file is replaced by this device's unique
        // id, so the saved coupons belong to this device. The unchanged text is returned for
        // restoring.
        write(actions.replace("2000cccc0000f020", WSBase.getUniqueID(RuntimeEnvironment.getApplication())));
        return actions;
    }

    private static void write(String actions) throws Exception {
        // The whole file is overwritten with the given text.
        Files.writeString(StandIn.data(ACTIONS).toPath(), actions);
    }

    private static StartApp start() throws Exception {
        StartApp run = new StartApp();
        run.run();
        run.runFullApp(null);
        // Ten idle rounds let the full app finish starting before the menu is used.
        run.idle(10);
        return run;
    }

    /** The visitor opens the coupons from the menu. */
    private static StartApp coupons(StartApp run) throws Exception {
        ((MainActivity) run.current).onMenuClick(R.id.l_menu_coupon, null);
        run.idle(10);
        run.show();
        return run;
    }

    /** The coupon as the web service has it for this device. */
    private static JSONObject coupon(int id) throws Exception {
        // The device id in the query limits the list to the coupons this device has.
        String device = WSBase.getUniqueID(RuntimeEnvironment.getApplication());
        try (InputStream in = new URL(System.getProperty("museum.ws.base") + "/museum/v1/coupon/?app=49&device_id=" + device).openStream()) {
            // The response's "objects" array holds the coupons, each with an int id.
            JSONArray all = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("objects");
            for (int i = 0; i < all.length(); i++) {
                // The first coupon with a matching id is returned.
                if (all.getJSONObject(i).getInt("id") == id) return all.getJSONObject(i);
            }
        }
        // If no coupon matches, the AssertionError fails the test.
        throw new AssertionError("no coupon " + id);
    }
}
