package com.syrato.museumibeacon.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.estimote.coresdk.recognition.packets.Beacon;
import com.estimote.coresdk.service.BeaconManager;
import com.syrato.museumibeacon.MainActivity;
import com.syrato.museumibeacon.MiniAppActivity;
import com.syrato.museumibeacon.MuseumApp;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.StartApp;
import com.syrato.museumibeacon.fragments.items.ItemDetailsFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Beacon presence in the mini app: the stand-in radio hears the museum's beacons (stubs/data
 * museum/v1/beacon.json) and BeaconHelper turns the scans into the museum, its sections and its
 * items near the visitor; in the full app, a beacon's notification shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BeaconPresenceTest {

    private static final UUID MUSEUM = UUID.fromString("4f1c2e8a-7b3d-4c59-9e21-6a0d5b8f3c17");

    /** Beacon 701 by the entrance (section 11, items 101 and 102). */
    private static final int[] ENTRANCE = {1, 1};
    /** Beacon 702 on the second floor (section 12, items 103 and 104). */
    private static final int[] LANDING = {1, 2};
    /** Beacon 1501 in the print room, section 1530 within the second floor. */
    private static final int[] PRINT_ROOM = {15, 1};

    @Test
    public void homesNearbyBlockFollowsTheBeaconsHeard() throws Exception {
        StartApp app = start();
        MiniAppActivity mini = (MiniAppActivity) app.current;
        app.tapText("Accept");
        assertEquals(View.GONE, mini.findViewById(R.id.nearby_content).getVisibility());

        hear(app, 3, beacon(ENTRANCE, 1), beacon(LANDING, 2.5));
        app.show();
        assertTrue(mini.isInMuseum());
        assertEquals(11, mini.getClosestSiteSectionId());
        assertTrue(mini.getItemsNearMe().containsAll(Arrays.asList(101, 102, 103, 104)));
        assertTrue(mini.getSectionNearMe().containsAll(Arrays.asList(11, 12)));
        assertEquals(View.VISIBLE, mini.findViewById(R.id.nearby_content).getVisibility());
        assertTrue(shows(mini.findViewById(R.id.nearby_items_list), "Harbor at Dusk"));

        // Out of the museum: a scan that hears none of its beacons.
        hear(app, 1);
        app.show();
        assertFalse(mini.isInMuseum());
        assertEquals(View.GONE, mini.findViewById(R.id.nearby_content).getVisibility());
    }

    @Test
    public void theNearestBeaconGivesTheSectionAndLevelAndTheMuseumIsEnteredAndLeftOnce() throws Exception {
        StartApp app = start();
        MiniAppActivity mini = (MiniAppActivity) app.current;
        int seen = sent().size();

        // The print room is nearest; its level is the second floor, whose landing is heard too.
        hear(app, 1, beacon(PRINT_ROOM, 1), beacon(LANDING, 2));
        assertEquals(MuseumApp.getAppId(), mini.getClosestApp());
        assertEquals(1530, last("NEAREST_SECTION", seen).getIntExtra("section_id", 0));
        assertEquals(12, last("NEAREST_LEVEL", seen).getIntExtra("section_id", 0));
        int entered = count("MUSEUM_ENTERED", seen);
        assertTrue(entered > 0);
        // A beacon is near only once it was heard in three of the last four scans; the museum is
        // entered once.
        assertFalse(mini.isItemNearMe(103));
        hear(app, 2, beacon(PRINT_ROOM, 1), beacon(LANDING, 2));
        assertTrue(mini.isItemNearMe(103));
        assertEquals(entered, count("MUSEUM_ENTERED", seen));

        // The landing comes nearer than the print room.
        hear(app, 1, beacon(PRINT_ROOM, 2.5), beacon(LANDING, 1));
        assertEquals(12, mini.getClosestSiteSectionId());
        assertEquals(12, last("NEAREST_SECTION", seen).getIntExtra("section_id", 0));

        // Out, and in again.
        hear(app, 1);
        assertEquals(-1, mini.getClosestApp());
        assertTrue(count("MUSEUM_EXITED", seen) > 0);
        hear(app, 1, beacon(ENTRANCE, 1));
        assertEquals(MuseumApp.getAppId(), mini.getClosestApp());
        assertTrue(count("MUSEUM_ENTERED", seen) > entered);
    }

    @Test
    public void theFullAppHearingThePrintRoomShowsItsBannerWhoseButtonOpensTheItem() throws Exception {
        StartApp app = start();
        MainActivity main = app.runFullApp(null);
        app.tapText("OK");
        hear(app, 3, beacon(PRINT_ROOM, 1));
        app.show();
        String texts = app.texts();
        assertTrue(texts, texts.contains("The Print Room") && texts.contains("Prints too fragile for the walls are shown here in turn."));
        app.tapText(main.getString(R.string.go_to_item));
        app.idle(10);
        app.show();
        assertTrue(main.getCurrentFragment() instanceof ItemDetailsFragment);
        assertTrue(app.texts().contains("Window, Winter Morning"));

        // Out of the museum: scans that hear none of its beacons.
        hear(app, 6);
        assertEquals(-1, main.getClosestApp());
    }

    /**
     * The visitor walks away: the app's beacon helpers, whose timers outlive the test, forget the
     * beacons heard, so that they prompt nothing in the tests after this one.
     */
    @After
    public void leave() {
        for (int scan = 0; scan < 12; scan++) BeaconManager.reportBeacons(List.of());
    }

    /** The mini app, once the splash is done starting it. */
    private static StartApp start() throws Exception {
        StartApp app = new StartApp();
        app.run();
        while (app.idle(30)) {
        }
        return app;
    }

    /** A beacon of the museum heard at that distance in metres (measured power -59 dBm at 1 m). */
    private static Beacon beacon(int[] majorMinor, double metres) {
        return new Beacon(MUSEUM, majorMinor[0], majorMinor[1], -59, (int) Math.round(-59 - 20 * Math.log10(metres)));
    }

    /** The radio reports the same scan that many times, a second apart. */
    private static void hear(StartApp app, int scans, Beacon... beacons) throws Exception {
        for (int i = 0; i < scans; i++) {
            BeaconManager.reportBeacons(Arrays.asList(beacons));
            app.idle(10);
        }
    }

    private static List<Intent> sent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
    }

    private static Intent last(String action, int from) {
        Intent found = null;
        for (Intent intent : sent().subList(from, sent().size())) {
            if (("com.syrato.museumibeacon." + action).equals(intent.getAction())) found = intent;
        }
        return found;
    }

    private static int count(String action, int from) {
        int found = 0;
        for (Intent intent : sent().subList(from, sent().size())) {
            if (("com.syrato.museumibeacon." + action).equals(intent.getAction())) found++;
        }
        return found;
    }

    private static boolean shows(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View name = list.getChildAt(i).findViewById(R.id.item_name);
            if (name instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) name).getText())) return true;
        }
        return false;
    }
}
