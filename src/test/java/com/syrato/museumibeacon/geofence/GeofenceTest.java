package com.syrato.museumibeacon.geofence;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Settings;

import com.google.android.gms.location.Geofence;
import com.syrato.museumibeacon.MiniAppActivity;
import com.syrato.museumibeacon.StartApp;
import com.syrato.museumibeacon.wsstub.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * The museum's geofence, which the app asks for when the museum sets enable_at_museum_geo_fence:
 * Google Play services, absent here, would hand GeofenceTransitionsIntentService the transitions.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GeofenceTest {

    @Test
    public void enteringAndLeavingTheFencePutTheVisitorInTheMuseumAndOut() throws Exception {
        File served = StandIn.data("museum/v1/app.json");
        String museum = new String(Files.readAllBytes(served.toPath()), StandardCharsets.UTF_8);
        try {
            Files.write(served.toPath(), museum.replace("\"geo_radius\": 300,", "\"geo_radius\": 300,\n    \"enable_at_museum_geo_fence\": true,")
                    .getBytes(StandardCharsets.UTF_8));
            // The device's own id, which a phone always has.
            Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "3f2a9c1d7e5b8046");
            StartApp app = new StartApp();
            app.run();
            while (app.idle(30)) {
            }
            MiniAppActivity mini = (MiniAppActivity) app.current;
            assertFalse(mini.isInMuseum());

            // Without Play services the request waits on the services' notice; the visitor
            // dismisses it with Back, and the request ends in the app's failure path.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof AlertDialog && dialog.isShowing()) dialog.cancel();
            }
            app.idle(10);
            assertTrue(ShadowLog.getLogsForTag("GeofenceService").stream().anyMatch(log -> log.msg.startsWith("create request status: onFailure")));

            transition(app, Geofence.GEOFENCE_TRANSITION_ENTER);
            assertTrue(mini.isInMuseum());

            transition(app, Geofence.GEOFENCE_TRANSITION_EXIT);
            assertFalse(mini.isInMuseum());
        } finally {
            Files.write(served.toPath(), museum.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Sends the app's geofence intent (LocationActivity's PendingIntent) filled in as Play
     * services fills it: the transition and the fence the app asked for, then lets the system
     * start the service.
     */
    private static void transition(StartApp app, int transition) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Geofence fence = GeofenceHelper.createGeofence("com.syrato.museumibeacon.GEOFENCE", 40.7411, -74.0089, 300 * 1609.344f, 1000 * 60 * 60);
        Parcel parcel = Parcel.obtain();
        ((Parcelable) fence).writeToParcel(parcel, 0);
        ArrayList<byte[]> fences = new ArrayList<>();
        fences.add(parcel.marshall());
        parcel.recycle();
        Intent event = new Intent()
                .putExtra("com.google.android.location.intent.extra.transition", transition)
                .putExtra("com.google.android.location.intent.extra.geofence_list", fences);
        PendingIntent.getService(context, 0, new Intent(context, GeofenceTransitionsIntentService.class), PendingIntent.FLAG_UPDATE_CURRENT)
                .send(context, 0, event);
        app.idle(10);
    }
}
