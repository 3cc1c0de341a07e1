package com.syrato.museumibeacon.fragments.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import com.estimote.coresdk.recognition.packets.Beacon;
import com.estimote.coresdk.service.BeaconManager;
import com.syrato.museumibeacon.MainActivity;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;

import java.io.OutputStream;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The scavenger hunts: a hunt from the drawer menu played stop by stop with each proof, its
 * results and leaderboard; the order of the stops; the legacy hunt of the games list, whose
 * artworks are found by the museum's beacons.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScavengerHuntTest {

    private static final String[] HUNTS = {"scavenger-hunt", "Scavenger Hunt"};

    @Test
    public void aHuntIsPlayedStopByStopWithEachProofAndRanksThePlayer() throws Exception {
        FullApp.run(new String[0], HUNTS, run -> {
            intro(run);
            assertTrue(run.texts().contains("Harbor Hunt"));
            run.tap(R.id.intro_start);
            FullApp.type(run, R.id.name, "Ben_Hunt");
            // The text stop, answered wrong: no points, on to the next stop.
            FullApp.type(run, R.id.proof_text_field, "wood");
            run.tap(R.id.operation);
            assertTrue(run.texts().contains("INCORRECT!"));
            assertTrue(run.texts().contains("Hint 1 of 2 | 30 points | I'm Next to the Item"));
            // Away from the artwork it is not found; by its beacon, on the next hint, it is.
            run.tap(R.id.operation);
            run.tap(R.id.go_to_next);
            assertTrue(run.texts().contains("Hint 2 of 2 | 15 points"));
            beacon(run, 2, 103);
            run.tap(R.id.operation);
            assertTrue(run.texts().contains("15 / 90 points | Window, Winter Morning | 15 | Go to Next Item"));
            run.tap(R.id.go_to_next);
            // The photo stop: the camera's picture goes with the result, which waits for a check.
            camera(run);
            assertTrue(run.texts().contains("Send Photo Proof"));
            run.tap(R.id.operation);
            // The map stop, at the front steps.
            gps(run, 40.7412, -74.0088);
            run.tap(R.id.operation);
            assertTrue(run.texts().contains("40 / 90 points | The front steps | 25 | Finish Hunt"));
            run.tap(R.id.go_to_next);
            run.show();
            assertTrue(run.texts().contains("40 / 90 points"));
            assertTrue(run.texts().contains("Your result is not verified yet."));
            run.tap(R.id.close);

            // A completed stop shows what was sent.
            run.tapText("Completed");
            run.tapText("The folded boat");
            run.show();
            assertEquals("wood", ((TextView) run.find(R.id.proof_text_field)).getText().toString());
            FullApp.back(run);
            run.tapText("Details");
            run.tap(R.id.show_leaderboard);
            run.show();
            // Other players, and this play with its rank (the stand-in keeps other tests' plays too).
            Matcher row = Pattern.compile("(\\d+) \\| Ben_Hunt \\| 40 \\| 4/4").matcher(run.texts());
            assertTrue(run.texts().contains("1 | Marta | 90 | 4/4") && row.find());
            assertTrue(run.texts().contains("Your current rank IS #" + row.group(1)));
        });
    }

    @Test
    public void aStopPlayedFromTheListIsPlayedAloneAndTheHuntGoesOnWithTheStopsLeftInOrder() throws Exception {
        FullApp.run(new String[0], HUNTS, run -> {
            intro(run);
            beacon(run, 2, 103);
            run.tapText("Remaining");
            run.tapText("A cold morning");
            FullApp.type(run, R.id.name, "Cleo_Hunt");
            run.tap(R.id.operation);
            assertTrue(run.texts().contains("Go Back to List"));
            run.tap(R.id.go_to_next);
            assertTrue(FullApp.page(run) instanceof ScavengerHuntIntroFragment);
            assertFalse(run.texts().contains("A cold morning"));

            // The hunt starts at the first stop left, and goes on past the one played.
            run.tapText("Details");
            run.tap(R.id.intro_start);
            FullApp.type(run, R.id.proof_text_field, "Paper");
            run.tap(R.id.operation);
            assertTrue(run.texts().contains("YOU GOT IT!"));
            assertTrue(run.texts().contains("15 points | Take Proof Photo"));
            run.tap(R.id.skip_item);
            assertTrue(run.texts().contains("25 points | I'm Next to the Item"));
            run.tap(R.id.skip_item);
            assertTrue(FullApp.page(run) instanceof ScavengerHuntIntroFragment);
            assertTrue(run.texts().contains("50 / 90 points"));
        });
    }

    @Test
    public void aPhotoProofFromACameraThatGivesOnlyAThumbnailIsSent() throws Exception {
        FullApp.run(new String[0], HUNTS, run -> {
            intro(run);
            run.tapText("Remaining");
            run.tapText("Your favourite");
            FullApp.type(run, R.id.name, "Dora_Hunt");
            camera(run, true);
            assertTrue(run.texts().contains("Send Photo Proof"));
            // The button sends the thumbnail, instead of opening the camera again: back at the list.
            run.tap(R.id.operation);
            assertTrue(FullApp.page(run) instanceof ScavengerHuntIntroFragment);
            assertTrue(run.texts().contains("PENDING VERIFICATION"));
            assertFalse(run.texts().contains("Your favourite"));
        });
    }

    @Test
    public void theLegacyHuntFindsEachArtworkByItsBeaconOnTheHintShown() throws Exception {
        String[] texts = {"\"hide_forum\": true", "\"hide_forum\": true, \"scavenger_hunt_intro\": \"<p>Find the two artworks.</p>\", \"scavenger_hunt_congrats\": \"<p>Well hunted!</p>\""};
        FullApp.run(texts, new String[]{"games", "Games"}, run -> {
            FullApp.menu(run, "Games");
            FullApp.row(run, R.id.list, "Treasure chests");
            assertTrue(run.texts().contains("Find the two artworks. | 0 points | out of 50 points"));
            run.tap(R.id.start_hunt);
            // Out of the artwork's range: not this one, the next hint.
            run.tap(R.id.check_item);
            assertTrue(run.texts().contains("Sorry, this is not the artwork."));
            run.tap(R.id.go_to_next_hint);
            assertTrue(run.texts().contains("Hint 2 for artwork 1"));
            beacon(run, 1, 101);
            run.tap(R.id.check_item);
            assertTrue(run.texts().contains("Harbor at Dusk | After hint 2 | 10 points"));
            run.tap(R.id.go_to_next_item);
            run.tap(R.id.skip_item);
            run.show();
            assertTrue(run.texts().contains("10 points | 20% of all | 1 item | 50% of all | Well hunted!"));
        });
    }

    /** The user opens the hunts from the menu, and the hunt with its password. */
    private static void intro(StartApp run) throws Exception {
        FullApp.menu(run, "Scavenger Hunt");
        run.tapText("Harbor Hunt");
        FullApp.type(run, R.id.password, "tide");
        run.show();
    }


    /** The user walks up to the artwork: the museum's beacon with that minor is heard close by. */
    private static void beacon(StartApp run, int minor, int item) throws Exception {
        Beacon beacon = new Beacon(UUID.fromString("4f1c2e8a-7b3d-4c59-9e21-6a0d5b8f3c17"), 1, minor, -59, -60);
        for (int i = 0; i < 20 && !((MainActivity) run.current).isItemNearMe(item); i++) {
            BeaconManager.reportBeacons(List.of(beacon));
            run.idle(2);
        }
    }

    /**
     * The user takes the proof photo: allows the camera, and the device's camera app writes its
     * picture where the app asks.
     */
    private static void camera(StartApp run) throws Exception {
        camera(run, false);
    }

    /** As above; with thumbnailOnly the camera app hands back only a small picture in "data". */
    private static void camera(StartApp run, boolean thumbnailOnly) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = new ActivityInfo();
        cameraApp.activityInfo.packageName = "com.example.camera";
        cameraApp.activityInfo.name = "com.example.camera.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraApp);
        run.tap(R.id.operation);
        ShadowActivity.PermissionsRequest asked = shadowOf(run.current).getLastRequestedPermission();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        run.current.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult shot = shadowOf(run.current).getNextStartedActivityForResult();
        Bitmap picture = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        if (thumbnailOnly) {
            shadowOf(run.current).receiveResult(shot.intent, Activity.RESULT_OK, new Intent().putExtra("data", picture));
            run.idle(5);
            return;
        }
        try (OutputStream out = app.getContentResolver().openOutputStream((Uri) shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(run.current).receiveResult(shot.intent, Activity.RESULT_OK, new Intent());
        run.idle(5);
    }

    /** The device's location is given by the network. */
    private static void gps(StartApp run, double latitude, double longitude) throws Exception {
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setAccuracy(20);
        here.setTime(System.currentTimeMillis());
        ShadowLocationManager locations = shadowOf((LocationManager) run.current.getSystemService(Context.LOCATION_SERVICE));
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        locations.simulateLocation(here);
        run.idle(5);
    }
}
