package com.syrato.museumibeacon.fragments.explore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.estimote.coresdk.recognition.packets.Beacon;
import com.estimote.coresdk.service.BeaconManager;
import com.syrato.museumibeacon.MainActivity;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.StartApp;
import com.syrato.museumibeacon.adapters.SectionsMapPathAdapter;
import com.syrato.museumibeacon.fragments.events.EventsFragment;
import com.syrato.museumibeacon.fragments.explore.nearby.NearbyFragment;
import com.syrato.museumibeacon.fragments.explore.treasure_hunt.TreasureHuntListFragment;
import com.syrato.museumibeacon.fragments.games.ScavengerHuntsFragment;
import com.syrato.museumibeacon.fragments.infos.FindMyCarFragment;
import com.syrato.museumibeacon.fragments.infos.panorama.PanoramaDetailFragment;
import com.syrato.museumibeacon.fragments.items.ItemDetailsFragment;
import com.syrato.museumibeacon.fragments.tours.ToursFragment;
import com.syrato.museumibeacon.utils.SettingsManager;
import com.syrato.museumibeacon.widgets.ImageMapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The full app's explore jobs, run from MainActivity as a user does: the explore grid, the levels
 * and their indoor maps, directions between sections, what is near; the beacons come from the
 * radio's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ExploreTest {

    private static final UUID MUSEUM = UUID.fromString("4f1c2e8a-7b3d-4c59-9e21-6a0d5b8f3c17");

    /** The second floor's landing beacon, heard about a metre away. */
    private static final Beacon LANDING = new Beacon(MUSEUM, 1, 2, -60, -62);

    private StartApp app;
    private MainActivity main;

    @Test
    public void eachExploreEntryOpensItsPage() throws Exception {
        openExplore();
        Map<String, Class<?>> pages = new LinkedHashMap<>();
        pages.put("Tours", ToursFragment.class);
        pages.put("Events", EventsFragment.class);
        pages.put("Floors", SectionsFragment.class);
        pages.put("What's near me", NearbyFragment.class);
        pages.put("Treasure hunt", TreasureHuntListFragment.class);
        pages.put("Scavenger hunt", ScavengerHuntsFragment.class);
        pages.put("Find my car", FindMyCarFragment.class);
        int position = 0;
        for (Map.Entry<String, Class<?>> page : pages.entrySet()) {
            RecyclerView options = app.find(R.id.options_list);
            options.scrollToPosition(position++);
            app.idle(2);
            app.tapText(page.getKey());
            app.idle(10);
            app.show();
            assertEquals(page.getKey(), page.getValue(), main.getCurrentFragment().getClass());
            back();
        }
    }

    @Test
    public void theLevelsShowTheirMapsPinsOverviewAndTheSwitchToTheNearestLevel() throws Exception {
        // The item's page loads its audio guide: Robolectric's player is told each file's length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The section switch is on, as a new install has it (the process keeps the setting, which
        // a settings test of this JVM may have turned off).
        SettingsManager.setShowSectionSwitch(true);
        openExplore();
        app.tapText("Floors");
        assertTrue(app.texts(), app.texts().contains("Ground Floor | Lobby and sculpture hall | Second Floor | Paintings and media room"));
        app.tapText("Ground Floor");
        app.show();
        assertTrue(app.texts(), app.texts().startsWith("Level\nGround Floor"));

        // An item's pin opens its page, the 360° photo's hot-spot its panorama.
        tapPin(180, 300, 0);
        assertTrue(main.getCurrentFragment() instanceof ItemDetailsFragment);
        assertTrue(app.texts(), app.texts().startsWith("Harbor at Dusk"));
        back();
        Drawable pin = main.getResources().getDrawable(R.drawable.virtual_tour_pin_photo_360);
        tapPin(120, 420, pin.getIntrinsicHeight() / 2);
        assertTrue(main.getCurrentFragment() instanceof PanoramaDetailFragment);
        assertTrue(main.getCurrentFragment().getArguments().getString("panorama_url").endsWith("/media/items/101-360.jpg"));
        back();

        app.tap(R.id.overview);
        app.show();
        WebView overview = app.find(R.id.webview);
        assertTrue(shadowOf(overview).getLastLoadDataWithBaseURL().data.contains("Lobby, paintings and the sculpture hall."));
        app.tap(R.id.close);

        // The second floor's beacon is the nearest: the map offers to switch to its level (at most
        // once in 12 s, which an earlier map of this process may have taken).
        long until = System.currentTimeMillis() + 30000;
        do {
            hear(LANDING);
        } while (app.find(R.id.yes_button) == null && System.currentTimeMillis() < until);
        app.show();
        assertTrue(app.texts(), app.texts().contains("You are now in Second Floor"));
        app.tap(R.id.yes_button);
        app.idle(20);
        app.show();
        assertTrue(app.texts(), app.texts().startsWith("Level\nSecond Floor"));
    }

    @Test
    public void directionsDrawTheRouteFromTheSecondFloorToAGalleryOfTheGroundFloor() throws Exception {
        start();
        app.tap(R.id.base_top_map);
        app.tapText("Ground Floor");
        // The user comes to the second floor's landing: the dialog asks only where to.
        arriveAtLanding();
        app.tap(R.id.get_directions_top_button);
        app.show();
        arriveAtLanding();
        tapInDialog("Harbor Gallery");
        // The route goes down from the second floor to the ground floor's gallery, and the map
        // shows its first floor.
        RecyclerView route = app.find(R.id.sections_list);
        SectionsMapPathAdapter floors = (SectionsMapPathAdapter) route.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < floors.getItemCount(); i++) names.add(floors.getItem(i).getName());
        assertEquals(List.of("Second Floor", "Ground Floor", "Harbor Gallery"), names);
        assertTrue(app.texts(), app.texts().startsWith("Second Floor | Sections"));
    }

    @Test
    public void whatIsNearShowsTheOneLevelHeardOnItsMapOrTheLevelsHeardInAList() throws Exception {
        openExplore();
        // By the second floor's landing: its level's map, with the items its beacon tells of.
        hear(LANDING);
        openNearby();
        assertTrue(app.texts(), app.texts().startsWith("Nearby\nSecond Floor"));
        app.tap(R.id.items_option);
        app.show();
        assertTrue(app.texts(), app.texts().contains("S-1 | Window, Winter Morning | S-2 | River Sounds"));
        back();
        // The harbor gallery's beacon too: both are listed, and the gallery opens on its map.
        hear(LANDING, new Beacon(MUSEUM, 1, 11, -60, -62));
        openNearby();
        assertTrue(main.getCurrentFragment() instanceof NearbyFragment);
        assertTrue(app.texts(), app.texts().contains("Second Floor") && app.texts().contains("Harbor Gallery"));
        app.tapText("Harbor Gallery");
        app.idle(20);
        app.show();
        assertTrue(app.texts(), app.texts().startsWith("Nearby\nHarbor Gallery"));
        assertTrue(app.texts(), app.texts().contains("G-1 | Harbor at Dusk"));
    }

    /** Starts the full app as a notification's tap opens it. */
    private void start() throws Exception {
        app = new StartApp();
        app.run();
        main = app.runFullApp(null);
    }

    /** Opens the explore page from the drawer menu. */
    private void openExplore() throws Exception {
        app = StartApp.openFromMenu("Explore");
        main = (MainActivity) app.current;
        app.idle(10);
    }

    /**
     * The radio hears these beacons on six scans in a row: three of four in a row count them as seen,
     * even if a timed scan without them comes between.
     */
    private void hear(Beacon... beacons) throws Exception {
        for (int i = 0; i < 6; i++) {
            BeaconManager.reportBeacons(List.of(beacons));
            app.idle(2);
        }
    }

    /**
     * The user stands on the landing past the 5 s after which the app tells its screens again that
     * its beacon is the nearest, with its place: the last thing they hear before the next tap (a
     * timed scan that heard nothing may have told them of none).
     */
    private void arriveAtLanding() throws Exception {
        BeaconManager.reportBeacons(List.of(LANDING));
        Thread.sleep(5100);
        BeaconManager.reportBeacons(List.of(LANDING));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the explore page's entry for what is near. */
    private void openNearby() throws Exception {
        RecyclerView options = app.find(R.id.options_list);
        options.scrollToPosition(3);
        app.idle(2);
        app.tapText("What's near me");
        app.idle(20);
        app.show();
    }

    /** Taps the cell with that text in the dialog over the screen. */
    private void tapInDialog(String text) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View cell = found.get(0);
        while (!cell.isClickable()) cell = (View) cell.getParent();
        app.tap(cell);
        app.show();
    }

    private void back() throws Exception {
        main.onBackPressed();
        app.idle(10);
        app.show();
    }

    /**
     * Taps the indoor map at a point in map units (600 span the map image), raised by the given
     * pixels as a pin's icon is.
     */
    private void tapPin(int x, int y, int raised) throws Exception {
        ImageMapView map = app.find(R.id.map);
        ImageView image = (ImageView) map.getChildAt(0);
        Drawable drawable = image.getDrawable();
        float scale = Math.max(drawable.getIntrinsicWidth() / 600f, drawable.getIntrinsicHeight() / 600f);
        float[] point = {x * scale, y * scale};
        image.getImageMatrix().mapPoints(point);
        long now = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point[0], point[1] - raised, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, point[0], point[1] - raised, 0));
        app.idle(10);
        app.show();
    }
}
