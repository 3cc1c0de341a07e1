package com.syrato.museumibeacon.utils;

import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.provider.Settings;
import android.widget.GridView;

import com.estimote.coresdk.recognition.packets.Beacon;
import com.estimote.coresdk.service.BeaconManager;
import com.syrato.museumibeacon.MiniAppActivity;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.StartApp;
import com.syrato.museumibeacon.widgets.SearchView;
import com.syrato.museumibeacon.ws.WSBase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * The event log: what the visitor does is queued and sent in batches to the stand-in's eventlog/,
 * which keeps what it is sent.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EventLogTest {

    @Test
    public void aVisitIsLoggedFromOpenToClose() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The device's own id, which a phone always has.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "3f2a9c1d7e5b8046");
        StartApp app = new StartApp();
        app.run();
        long started = System.currentTimeMillis();
        while (app.idle(30)) {
        }
        MiniAppActivity mini = (MiniAppActivity) app.current;
        // The splash asked Play services, absent here, for the last location; the app opens in
        // the log once the visitor dismisses the services' notice with Back.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()) dialog.cancel();
        }
        app.tapText("Accept");

        // A search from Home's header, and its first result opened.
        app.tap(R.id.base_top_search);
        ((SearchView) app.find(R.id.search_view)).setQuery("boats");
        app.idle(10);
        app.tap(((GridView) app.find(R.id.search_grid)).getChildAt(0));

        Beacon entrance = new Beacon(UUID.fromString("4f1c2e8a-7b3d-4c59-9e21-6a0d5b8f3c17"), 1, 1, -59, -59);
        // The visitor stays by the entrance for a while: the heat map is reported once a minute.
        for (int scan = 0; scan < 3 || System.currentTimeMillis() < started + 70_000; scan++) {
            BeaconManager.reportBeacons(List.of(entrance));
            app.idle(10);
        }
        leave();
        app.idle(10);
        // Back to Home, and Back again closes the app.
        mini.onBackPressed();
        mini.onBackPressed();
        app.idle(20);

        Set<String> logged = new HashSet<>();
        JSONArray batches;
        try (InputStream in = new URL(System.getProperty("museum.ws.base") + "/museum/v1/eventlog/").openStream()) {
            batches = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("objects");
        }
        for (int i = 0; i < batches.length(); i++) {
            JSONObject batch = batches.getJSONObject(i);
            if (!WSBase.getUniqueID(context).equals(batch.optString("device_id"))) continue;
            for (int e = 0; e < batch.getJSONArray("events").length(); e++) {
                logged.add(batch.getJSONArray("events").getJSONObject(e).getString("type"));
            }
        }
        assertTrue(logged.containsAll(List.of("App Open", "Search", "Item Open", "Inside", "Beacon Detected", "Heat Map", "Beacon Time", "App Closed")));
    }

    /**
     * The visitor walks away: the beacon helpers, whose timers outlive the test, forget the
     * beacons heard.
     */
    @After
    public void leave() {
        for (int scan = 0; scan < 12; scan++) BeaconManager.reportBeacons(List.of());
    }
}
