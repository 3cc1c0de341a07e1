/*
 * Drives AudioPlayService through the whole app under Robolectric and checks the player's state
 * after each user step. Two tests open an object's page from a push with its audio already
 * playing, then use the page's buttons or the actions of the service's notification. The third
 * adds a proximity sensor, reports the museum's beacon until the main activity is in the museum,
 * opens an object's page from the map and moves the phone to and from the ear. Before every test
 * the media player gets a fixed length for any source, so positions advance while the app idles.
 */
package com.syrato.museumibeacon.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.view.View;
import android.widget.ImageView;

import com.syrato.museumibeacon.MainActivity;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.StartApp;
import com.syrato.museumibeacon.dialogs.PhoneToEarDialog;
import com.estimote.coresdk.recognition.packets.Beacon;
import com.estimote.coresdk.service.BeaconManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

import java.util.Arrays;
import java.util.UUID;

/**
 * The audio guide of an object's page through AudioPlayService: from the page's buttons, from
 * the service's notification, and held to the ear.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AudioPlayServiceTest {

    /**
     * Runs before each test, so whatever data source the app sets, its player reports 60000 ms;
     * the second argument is the preparation delay, 0, so preparing finishes without waiting.
     */
    @Before
    public void devicePlayer() {
        // The device's player: the stand-in's audio lasts as long as the item says (60 s).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @Test
    public void thePagesButtonsPlayPauseAndStop() throws Exception {
        StartApp app = openAudio();
        AudioPlayService player = app.service(AudioPlayService.class);
        assertEquals(AudioPlayService.AppPlayerStatePlayed, player.getState());
        assertEquals(View.VISIBLE, app.find(R.id.audio_pause).getVisibility());

        app.tap(R.id.audio_pause);
        assertEquals(AudioPlayService.AppPlayerStatePaused, player.getState());
        assertTrue(player.isPaused());

        app.tap(R.id.audio_play);
        assertEquals(AudioPlayService.AppPlayerStatePlayed, player.getState());
        // Idling moves the position past 0, so the 0 checked after the next tap shows that play
        // while playing rewinds rather than only pausing.
        app.idle(20);
        assertTrue(player.getCurrentPosition() > 0);
        // Play while playing stops: paused at the start.
        app.tap(R.id.audio_play);
        app.show();
        assertEquals(AudioPlayService.AppPlayerStatePaused, player.getState());
        assertEquals(0, player.getCurrentPosition());
    }

    @Test
    public void theNotificationPausesPlaysStopsAndOpensTheApp() throws Exception {
        StartApp app = openAudio();
        AudioPlayService player = app.service(AudioPlayService.class);
        Context context = RuntimeEnvironment.getApplication();
        // The screen goes off: the service shows its notification.
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        app.idle(2);
        // Each action is looked up by title in the posted notification that has actions, and
        // idle(2) after each send lets the service handle the pending intent before its state is
        // read.
        action(notification(), "pause").actionIntent.send();
        app.idle(2);
        assertEquals(AudioPlayService.AppPlayerStatePaused, player.getState());
        action(notification(), "play").actionIntent.send();
        app.idle(2);
        assertEquals(AudioPlayService.AppPlayerStatePlayed, player.getState());
        // Kept before stopping, so the content intent sent afterwards comes from the notification
        // posted while playing, whatever the stop does to the posted ones.
        Notification shown = notification();
        action(shown, "stop").actionIntent.send();
        app.idle(2);
        // Unlike the Paused state a pause leaves, stop gives None and the player no longer plays.
        assertEquals(AudioPlayService.AppPlayerStateNone, player.getState());
        assertFalse(player.isPlaying());

        shown.contentIntent.send();
        app.idle(10);
        assertTrue(app.current instanceof MainActivity);
    }

    @Test
    public void inTheMuseumTheAudioPlaysAtTheEar() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The phone has a proximity sensor (5 cm).
        Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        // The readings sent later, 0 and 5, fall below and at this 5 cm range, the two cases the
        // test uses for the phone at and away from the ear.
        shadowOf(proximity).setMaximumRange(5f);
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(proximity);
        StartApp app = new StartApp();
        app.run();
        app.runFullApp(null);
        app.tapText("OK");
        // The radio hears the museum's entrance beacon a metre away.
        for (int i = 0; i < 3; i++) {
            // Measured power and signal strength are both -59 dBm, the values
            // BeaconPresenceTest.beacon builds for 1 m; the scan is repeated three times, idling
            // between, before the activity is asked whether it is in the museum.
            BeaconManager.reportBeacons(Arrays.asList(new Beacon(UUID.fromString("4f1c2e8a-7b3d-4c59-9e21-6a0d5b8f3c17"), 1, 1, -59, -59)));
            app.idle(10);
        }
        assertTrue(((MainActivity) app.current).isInMuseum());
        // The visitor zooms into the figurehead and opens its object's page.
        app.tap(R.id.base_top_menu);
        app.show();
        app.tapText("Zoom In");
        app.tapText("The Figurehead");
        // The object's page is opened through the image drawn from R.drawable.item_info, matched
        // by picture rather than by id.
        app.tap(button(app.current.getWindow().getDecorView(), R.drawable.item_info));
        app.idle(10);
        AudioPlayService player = app.service(AudioPlayService.class);
        app.tap(R.id.audio_button);
        app.show();
        assertEquals(View.VISIBLE, app.find(R.id.phone_to_ear_instructions).getVisibility());
        // Without a headset the audio waits for the phone at the ear.
        assertTrue(player.isPaused() && !player.isPlaying());

        // The reading of 0, under the range, must start playback: after idling the state is Played
        // and the audio manager's mode is MODE_IN_CALL.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(proximity).setValues(new float[]{0f}).build());
        app.idle(20);
        assertEquals(AudioPlayService.AppPlayerStatePlayed, player.getState());
        assertEquals(AudioManager.MODE_IN_CALL, ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getMode());
        // The reading of 5, at the range, pauses it again: the state becomes NearPaused rather
        // than Paused, and the latest dialog is a showing PhoneToEarDialog.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(proximity).setValues(new float[]{5f}).build());
        app.idle(5);
        app.show();
        assertEquals(AudioPlayService.AppPlayerStateNearPaused, player.getState());
        assertTrue(ShadowDialog.getLatestDialog() instanceof PhoneToEarDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    /** From the start, the object's page from a push, its audio opened and playing. */
    private static StartApp openAudio() throws Exception {
        StartApp app = new StartApp();
        app.run();
        // The push payload names an item with id 1901, which opens that object's page; the audio
        // button then starts its audio, and the idling lets it reach Played.
        app.runFullApp("{\"type\":\"item\",\"id\":\"1901\"}");
        app.tapText("OK");
        app.idle(10);
        app.tap(R.id.audio_button);
        app.idle(5);
        app.show();
        return app;
    }

    /** The shown button with that picture. */
    private static View button(View view, int picture) {
        // Views without a drawable are skipped before the shadow is asked which resource the
        // drawable was created from, so it is never asked about null.
        return StartApp.first(view, found -> found instanceof ImageView && ((ImageView) found).getDrawable() != null && shadowOf(((ImageView) found).getDrawable()).getCreatedFromResId() == picture);
    }

    private static Notification notification() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The player's notification is taken as the first posted one with at least one action; if
        // none has any, the test fails with an AssertionError.
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            if (n.actions != null && n.actions.length > 0) return n;
        }
        throw new AssertionError("no player notification");
    }

    private static Notification.Action action(Notification notification, String title) {
        for (Notification.Action a : notification.actions) {
            // Titles are CharSequence, so contentEquals compares their characters whatever their
            // type; the first match wins, and a missing title fails the test by name.
            if (title.contentEquals(a.title)) return a;
        }
        throw new AssertionError("no " + title + " action");
    }
}
