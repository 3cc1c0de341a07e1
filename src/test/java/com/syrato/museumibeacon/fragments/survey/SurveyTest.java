package com.syrato.museumibeacon.fragments.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.estimote.coresdk.recognition.packets.Beacon;
import com.estimote.coresdk.service.BeaconManager;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.StartApp;
import com.syrato.museumibeacon.wsstub.StandIn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.UUID;

/**
 * Survey 1510 (stubs/data museum/v1/surveyset.json), which the print-room beacon 1501 offers: the
 * prompt near the beacon, its questions, the answers sent to surveyset/, and the same survey from
 * the full app's menu.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SurveyTest {

    @Test
    public void theSurveyPromptedNearTheBeaconIsAnsweredAndSent() throws Exception {
        StartApp app = start();
        nearThePrintRoom(app);
        assertTrue(app.texts().contains("Would you like to answer a short survey?"));

        app.tapText("Show");
        app.idle(10);
        assertTrue(app.texts().contains("How did you hear about the museum?"));
        app.tapText("From friends");
        app.tapText("Next Question");
        assertTrue(app.texts().contains("Which rooms did you visit?"));
        app.tapText("Second Floor");
        app.tapText("Print Room");
        app.tapText("Next Question");
        assertTrue(app.texts().contains("What could we do better?"));
        ((EditText) app.find(R.id.comment)).setText("Longer hours on Fridays");
        app.tapText("Finish");
        app.show();
        assertTrue(app.texts().contains("You got\n25 points!"));

        JSONObject sent = null;
        JSONArray stored = new JSONObject(read("museum/v1/surveyset/")).getJSONArray("objects");
        for (int i = 0; i < stored.length(); i++) {
            if (stored.getJSONObject(i).optInt("survey_set_id") == 1510) sent = stored.getJSONObject(i);
        }
        JSONArray answers = sent.getJSONArray("all_answers");
        assertEquals("[1514]", answers.getJSONObject(0).getJSONArray("answers").toString());
        assertEquals("[1518,1519]", answers.getJSONObject(1).getJSONArray("answers").toString());
        assertEquals("Longer hours on Fridays", answers.getJSONObject(2).getString("comment"));
        assertEquals(49, sent.getJSONObject("user").getInt("app"));
    }

    @Test
    public void theFullAppsMenuListsTheSurveysMetNearBeacons() throws Exception {
        File served = StandIn.data("museum/v1/app.json");
        String museum = new String(Files.readAllBytes(served.toPath()), StandardCharsets.UTF_8);
        try {
            // The museum puts its surveys in the full app's menu.
            Files.write(served.toPath(), museum.replace("\"main_menu\": [", "\"main_menu\": [\n      {\"feature\": \"surveys\", \"name\": \"Surveys\"},")
                    .getBytes(StandardCharsets.UTF_8));
            StartApp app = start();
            nearThePrintRoom(app);
            app.runFullApp(null);

            // The menu button of the home's top bar opens the drawer, whose row the user taps.
            app.tap(R.id.base_top_menu);
            app.tap(row(app.current.findViewById(R.id.menu_list), "Surveys"));
            app.idle(10);
            app.show();
            app.tapText("Your visit today");
            app.idle(10);
            assertTrue(app.texts().contains("How did you hear about the museum?"));
        } finally {
            Files.write(served.toPath(), museum.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The visitor walks away: the app's beacon helpers, whose timers outlive the test, forget the
     * beacons heard, so that they prompt nothing in the tests after this one.
     */
    @After
    public void leave() {
        for (int scan = 0; scan < 12; scan++) BeaconManager.reportBeacons(List.of());
    }

    /** The mini app, once the splash has done starting it, with the terms accepted. */
    private static StartApp start() throws Exception {
        StartApp app = new StartApp();
        app.run();
        while (app.idle(30)) {
        }
        app.tapText("Accept");
        return app;
    }

    /** The radio hears the print room's beacon for a few seconds. */
    private static void nearThePrintRoom(StartApp app) throws Exception {
        Beacon printRoom = new Beacon(UUID.fromString("4f1c2e8a-7b3d-4c59-9e21-6a0d5b8f3c17"), 15, 1, -59, -59);
        for (int i = 0; i < 3; i++) {
            BeaconManager.reportBeacons(List.of(printRoom));
            app.idle(10);
        }
        app.show();
    }

    private static View row(ListView menu, String name) {
        for (int i = 0; i < menu.getChildCount(); i++) {
            TextView text = menu.getChildAt(i).findViewById(R.id.name);
            if (text != null && name.contentEquals(text.getText())) return menu.getChildAt(i);
        }
        throw new AssertionError("the menu has no row " + name);
    }

    private static String read(String path) throws Exception {
        try (InputStream in = new URL(System.getProperty("museum.ws.base") + "/" + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
