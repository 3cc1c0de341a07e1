/*
 * Drives the full app through one StartApp: each test runs the launcher start, then a push whose
 * notification's tap opens MainActivity, and checks which fragment fills R.id.content and what
 * texts the screen and its dialogs show. Pages are reached from a push's JSON target, from the
 * app's own broadcasts, from search, and from starting ItemViewActivity by its component name.
 * Beacon reports to BeaconManager move the visitor into and out of the museum. Tests that need
 * online use switch it on and restore offline mode in a finally block, even when an assertion
 * fails.
 */
package com.syrato.museumibeacon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.estimote.coresdk.recognition.packets.Beacon;
import com.estimote.coresdk.service.BeaconManager;
import com.syrato.museumibeacon.config.AppConfig;
import com.syrato.museumibeacon.fragments.HomeTabsFragment;
import com.syrato.museumibeacon.fragments.HtmlFragment;
import com.syrato.museumibeacon.fragments.events.EventTimeDetailsFragment;
import com.syrato.museumibeacon.fragments.infos.ArDetailsFragment;
import com.syrato.museumibeacon.fragments.infos.ExhibitsDetailsFragment;
import com.syrato.museumibeacon.fragments.infos.panorama.PanoramaDetailFragment;
import com.syrato.museumibeacon.fragments.items.ItemDetailsFragment;
import com.syrato.museumibeacon.utils.SettingsManager;
import com.syrato.museumibeacon.widgets.SearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * The full app (MainActivity) as README's second command reaches it, from a push's notification:
 * its start, the pages opened from outside, search, the first-run tutorials and ItemViewActivity.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FullAppShellTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own StartApp
     * with its own task, current activity and services.
     */
    private final StartApp app = new StartApp();

    /** The start, then a push with that target (or none) opens the full app; returns it. */
    private MainActivity fullApp(String target) throws Exception {
        app.run();
        MainActivity main = app.runFullApp(target);
        app.idle(20);
        return main;
    }

    private static Fragment page(MainActivity main) {
        // R.id.content holds the page shown, so after a back-stack transaction this returns the
        // newly opened page.
        return main.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    private void broadcast(Intent intent) throws Exception {
        // The receivers run on the main looper, so the page they open exists only after the idle
        // steps.
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        app.idle(20);
    }

    /** The radio hears the museum's entrance beacon, or nothing. */
    private void beacons(boolean entrance) throws Exception {
        // An empty list means the radio hears nothing, which the app takes as leaving the entrance
        // beacon's range.
        List<Beacon> heard = entrance ? List.of(new Beacon(UUID.fromString("4f1c2e8a-7b3d-4c59-9e21-6a0d5b8f3c17"), 1, 1, -59, -60)) : Collections.emptyList();
        BeaconManager.reportBeacons(heard);
        app.idle(20);
    }

    @Test
    public void aPushOpensTheFullAppsHomeOrThePageItsTargetNames() throws Exception {
        // A null target adds no "target" key to the push's data, so the home tabs open.
        MainActivity main = fullApp(null);
        assertTrue(page(main) instanceof HomeTabsFragment);
        assertTrue(app.texts().contains("Riverside Museum of Art"));

        // A second push while the first MainActivity is up brings a new instance on top of the
        // task, hence assertNotSame below.
        MainActivity withTarget = app.runFullApp("{\"type\": \"item\", \"id\": \"101\"}");
        app.idle(20);
        app.show();
        assertNotSame(main, withTarget);
        assertTrue(page(withTarget) instanceof ItemDetailsFragment);
        // The screen's texts are the failure message, so a failing run prints what was shown.
        assertTrue(app.texts(), app.texts().startsWith("Harbor at Dusk"));
        // The target's page lies over the home page.
        assertEquals(1, withTarget.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(ItemDetailsFragment.class.getName(), withTarget.getSupportFragmentManager().getBackStackEntryAt(0).getName());
    }

    @Test
    public void targetsAndTheAppsBroadcastsOpenTheirPages() throws Exception {
        // Event targets open EventTimeDetailsFragment with the event's title in the page header.
        MainActivity event = fullApp("{\"type\": \"event\", \"id\": \"1851\"}");
        assertTrue(page(event) instanceof EventTimeDetailsFragment);
        assertTrue(app.texts(), app.texts().contains("Event Details | Sketching in the Galleries"));
        // A link names no day of the event: the calendar asks the user for it.
        app.find(R.id.add_to_calendar).performClick();
        // The calendar intent is the activity that the event page started last; without a
        // begin-time extra the calendar app asks for the day.
        assertFalse(shadowOf(event).getNextStartedActivity().hasExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME));
        MainActivity main = app.runFullApp("{\"type\": \"exhibit\", \"id\": \"2001\"}");
        app.idle(20);
        assertTrue(page(main) instanceof ExhibitsDetailsFragment);
        assertTrue(app.texts(), app.texts().contains("The River in Paint"));

        // A link tapped in a page's text.
        String link = AppConfig.wsBase.replaceFirst("/api$", "/media/pages/x.html");
        broadcast(new Intent("com.syrato.museumibeacon.SHOW_URL").putExtra("url", link));
        assertTrue(page(main) instanceof HtmlFragment);
        // StartApp.first walks the page's view tree depth first and returns the first WebView it
        // meets.
        assertEquals(link, shadowOf((WebView) StartApp.first(page(main).getView(), v -> v instanceof WebView)).getLastLoadedUrl());
        // The AR engine asks for an item's page, or for its scan page.
        broadcast(new Intent("com.syrato.museumibeacon.OPEN_PAGE").putExtra("type", "item").putExtra("id", 102));
        assertTrue(page(main) instanceof ItemDetailsFragment);
        assertTrue(app.texts(), app.texts().startsWith("Paper Boats"));
        broadcast(new Intent("com.syrato.museumibeacon.OPEN_PAGE").putExtra("type", "ar"));
        assertTrue(page(main) instanceof ArDetailsFragment);
        assertTrue(app.texts(), app.texts().contains("Augmented reality needs the camera."));
        // A store beacon's offer, to a visitor without coupons.
        broadcast(new Intent("com.syrato.museumibeacon.SHOW_STORE_DIALOG"));
        app.show();
        // getLatestDialog is the most recently created dialog, which the store broadcast has just
        // shown.
        Dialog store = ShadowDialog.getLatestDialog();
        assertTrue(store.isShowing());
        assertTrue(app.texts().contains(main.getString(R.string.notification_without_coupon)));
    }

    @Test
    public void searchFindsItemsByNameOrNumberAndARowOpensTheItem() throws Exception {
        // The user chose online use at an earlier start: the splash fills the search's cache.
        SettingsManager.setOfflineMode(false);
        try {
            MainActivity main = fullApp(null);
            // The first start's tutorial is closed first.
            app.tap(R.id.close);
            app.tap(R.id.base_top_search);
            SearchView query = main.findViewById(R.id.search_view);
            GridView results = main.findViewById(R.id.search_grid);
            query.setQuery("paper boats");
            // Five 100 ms steps let the search view's query reach the grid's adapter before
            // counting its rows.
            app.idle(5);
            app.show();
            assertEquals(1, results.getAdapter().getCount());
            assertTrue(app.texts().contains("Paper Boats"));
            // A number query matches a single item too, here the one named below.
            query.setQuery("1931");
            app.idle(5);
            assertEquals(1, results.getAdapter().getCount());
            assertTrue(app.texts().contains("Harbor at Dusk"));
            app.tapText("Harbor at Dusk");
            // Choosing a result hides the search panel and opens the item's page beneath it.
            assertEquals(View.GONE, main.findViewById(R.id.search_content).getVisibility());
            assertTrue(page(main) instanceof ItemDetailsFragment);
        } finally {
            SettingsManager.setOfflineMode(true);
        }
    }

    @Test
    public void theTutorialShowsOnceAwayAndOnceAtTheMuseum() throws Exception {
        // The tutorial pages come with the online start.
        SettingsManager.setOfflineMode(false);
        try {
            MainActivity main = fullApp(null);
            // The tutorial is a DialogFragment found by its tag; its dialog must be showing, not
            // only added.
            DialogFragment tutorial = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("Tutorial-Dialog");
            assertTrue(tutorial.getDialog().isShowing());
            String away = app.texts();
            assertTrue(away.contains("Plan your visit") && away.contains("Tap the heart") && !away.contains("You are at the museum"));
            app.tap(R.id.close);

            // Hearing the entrance beacon switches the tutorial to its at-the-museum pages, which
            // leave out the away pages' texts.
            beacons(true);
            tutorial = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("Tutorial-Dialog");
            assertTrue(tutorial.getDialog().isShowing());
            String atMuseum = app.texts();
            assertTrue(atMuseum.contains("You are at the museum") && !atMuseum.contains("Plan your visit"));
            app.tap(R.id.close);

            // Shown once: leaving and entering again shows nothing.
            beacons(false);
            beacons(true);
            assertTrue(main.getSupportFragmentManager().findFragmentByTag("Tutorial-Dialog") == null);
        } finally {
            SettingsManager.setOfflineMode(true);
        }
    }

    @Test
    public void itemViewActivityStartedFromOutsideShowsTheItemOrThePanorama() throws Exception {
        app.run();
        Context context = RuntimeEnvironment.getApplication();
        ComponentName itemView = new ComponentName("com.syrato.museumibeacon", "com.syrato.museumibeacon.ItemViewActivity");
        // Starting ItemViewActivity from outside the app requires it to be exported in the
        // manifest.
        assertTrue(context.getPackageManager().getActivityInfo(itemView, 0).exported);

        // The application context has no task, so the start needs FLAG_ACTIVITY_NEW_TASK.
        context.startActivity(new Intent().setComponent(itemView).putExtra("item_id", "101").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // Polls in single 100 ms steps, at most twenty, until StartApp has brought
        // ItemViewActivity to the top.
        for (int i = 0; i < 20 && !(app.current instanceof ItemViewActivity); i++) app.idle(1);
        Fragment item = ((ItemViewActivity) app.current).getSupportFragmentManager().findFragmentById(R.id.content);
        assertTrue(item instanceof ItemDetailsFragment);

        context.startActivity(new Intent().setComponent(itemView).putExtra("panorama_url", AppConfig.wsBase.replaceFirst("/api$", "/media/panorama/hall.jpg")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // ItemViewActivity is already on top, so this loop waits for the content fragment to
        // become the panorama page instead.
        for (int i = 0; i < 20 && !(((ItemViewActivity) app.current).getSupportFragmentManager().findFragmentById(R.id.content) instanceof PanoramaDetailFragment); i++) app.idle(1);
        assertTrue(((ItemViewActivity) app.current).getSupportFragmentManager().findFragmentById(R.id.content) instanceof PanoramaDetailFragment);
    }
}
