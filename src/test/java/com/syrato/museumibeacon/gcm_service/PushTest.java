package com.syrato.museumibeacon.gcm_service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.syrato.museumibeacon.MainActivity;
import com.syrato.museumibeacon.StartApp;
import com.syrato.museumibeacon.ws.WSBase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Push notifications: the app registers its token at the stand-in's device/, and a push with a
 * target, shown as a notification, opens MainActivity with that target when tapped.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PushTest {

    @Test
    public void theTokenIsRegisteredAndAPushsNotificationOpensItsTarget() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StartApp app = new StartApp();
        app.run();

        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        boolean registered = false;
        JSONArray devices;
        try (InputStream in = new URL(System.getProperty("museum.ws.base") + "/museum/v1/device/").openStream()) {
            devices = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("objects");
        }
        for (int i = 0; i < devices.length(); i++) {
            JSONObject device = devices.getJSONObject(i);
            registered |= token.equals(device.optString("fcm_token")) && WSBase.getUniqueID(context).equals(device.optString("device_id"))
                    && device.optInt("app") == 49 && device.optInt("device_type") == 2;
        }
        assertTrue(registered);

        String target = "{\"type\": \"event\", \"id\": \"301\"}";
        MainActivity main = app.runFullApp(target);
        List<Notification> shown = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        Notification notification = shown.get(shown.size() - 1);
        assertEquals("The museum", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Open today until 8 pm", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tapped.getComponent().getClassName());
        assertEquals(target, main.getIntent().getStringExtra("target"));
    }
}
