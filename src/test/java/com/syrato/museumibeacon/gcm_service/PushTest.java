package com.syrato.museumibeacon.gcm_service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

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

/**
 * Push notifications: the app registers its token at the stand-in's device/, and a push with a
 * target, shown as a notification, opens MainActivity on that target's page when tapped.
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

        // The push's notification, "The museum: Open today until 8 pm", is tapped (the start
        // finds it by its words) and opens its target's page.
        String target = "{\"type\": \"event\", \"id\": \"1852\"}";
        MainActivity main = app.runFullApp(target);
        app.idle(20);
        app.show();
        assertTrue(app.texts(), app.texts().contains("Event Details | Evening Concert"));
        assertEquals(target, main.getIntent().getStringExtra("target"));
    }
}
