/*
 * Checks the full app's drawer and More grid in two cases. With the served main_menu, each named
 * entry opens its fragment, titled with the entry's name. With main_menu removed from app.json,
 * the built-in menu shows only the entries its rules allow. fromDrawer and fromMore tap like a
 * user and return the fragment in R.id.content, so each check is followed by back() to restore the
 * page the next entry is opened from. The last test starts no app and only maps feature strings to
 * menu ids through MenuHelper.
 */
package com.syrato.museumibeacon.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syrato.museumibeacon.MainActivity;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.StartApp;
import com.syrato.museumibeacon.dialogs.FeedbackDialog;
import com.syrato.museumibeacon.entities.MainMenuEntity;
import com.syrato.museumibeacon.fragments.HtmlFragment;
import com.syrato.museumibeacon.fragments.MoreFragment;
import com.syrato.museumibeacon.fragments.SettingsFragment;
import com.syrato.museumibeacon.fragments.events.EventsFragment;
import com.syrato.museumibeacon.fragments.explore.ExploreFragment;
import com.syrato.museumibeacon.fragments.infos.AboutFragment;
import com.syrato.museumibeacon.fragments.infos.InfoFragment;
import com.syrato.museumibeacon.fragments.infos.OpenHoursFragment;
import com.syrato.museumibeacon.fragments.infos.SponsorsFragment;
import com.syrato.museumibeacon.fragments.infos.favorities.MyFavoritiesFragment;
import com.syrato.museumibeacon.fragments.tours.ToursFragment;
import com.syrato.museumibeacon.menu.elements.MenuObject;
import com.syrato.museumibeacon.wsstub.StandIn;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The full app's drawer menu and More grid: the server's menu (WSApp.getMainManu, MenuAdapter)
 * or, without one, the built-in menu (MenuHelper, MenuAdapterOld); each entry opens its page
 * through MainActivity.onMenuClick. And the feature names the server's menu maps.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainMenuTest {

    /**
     * Created with the test instance; fullApp must run before any helper reads main.
     */
    private final StartApp app = new StartApp();
    private MainActivity main;

    private void fullApp() throws Exception {
        app.run();
        main = app.runFullApp(null);
        // Lets pending work finish before the first check.
        app.idle(20);
    }

    private Fragment page() {
        // Whatever fragment currently fills R.id.content counts as the page.
        return main.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    private static View withText(View view, String text) {
        // Finds the first TextView whose text equals the string exactly. contentEquals compares
        // across CharSequence types, so a styled title still matches.
        return StartApp.first(view, found -> found instanceof TextView && text.contentEquals(((TextView) found).getText()));
    }

    /** The drawer's entries, by the names its rows show. */
    private List<String> drawer() {
        ListView list = main.findViewById(R.id.menu_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            Object entry = list.getItemAtPosition(i);
            // Rows come from either adapter: MainMenuEntity for the served menu and MenuObject for
            // the built-in one. Any other row type throws ClassCastException.
            names.add(entry instanceof MainMenuEntity ? ((MainMenuEntity) entry).getMenuName() : ((MenuObject) entry).getTitle());
        }
        return names;
    }

    /** The user opens the drawer, scrolls to the entry and taps it; returns the page that opens. */
    private Fragment fromDrawer(String entry) throws Exception {
        app.tap(R.id.base_top_menu);
        ListView list = main.findViewById(R.id.menu_list);
        // indexOf gives -1 when the entry is missing.
        int position = drawer().indexOf(entry);
        list.setSelection(position);
        app.idle(5);
        // Subtracting the first visible position turns the adapter index into a child index; for
        // example, entry 9 with row 5 at the top is child 4.
        app.tap(list.getChildAt(position - list.getFirstVisiblePosition()));
        app.show();
        return page();
    }

    /** The user taps the entry of the More grid; returns the page that opens. */
    private Fragment fromMore(String entry) throws Exception {
        View cell = withText(page().getView(), entry);
        while (!cell.isClickable()) cell = (View) cell.getParent();
        app.tap(cell);
        return page();
    }

    private void back() throws Exception {
        main.onBackPressed();
        app.idle(10);
    }

    @Test
    public void theServersMenuAndItsMoreGridOpenTheirPagesTitledWithTheEntrysName() throws Exception {
        fullApp();
        Object[][] drawer = {{"Explore", ExploreFragment.class}, {"Tours", ToursFragment.class},
                {"Events", EventsFragment.class}, {"Visit", InfoFragment.class}};
        for (Object[] entry : drawer) {
            // Each drawer entry must open exactly its class and show its name, then back() returns
            // for the next entry.
            assertEquals(entry[1], fromDrawer((String) entry[0]).getClass());
            assertTrue(app.texts().contains((String) entry[0]));
            back();
        }
        assertTrue(fromDrawer("more") instanceof MoreFragment);
        // After its title, the More grid lists its entries in this order.
        assertTrue(app.texts(), app.texts().startsWith("More | Sponsors | About | Hours | My Favorites | Buy tickets | Settings"));
        Object[][] more = {{"Sponsors", SponsorsFragment.class}, {"About", AboutFragment.class},
                {"Hours", OpenHoursFragment.class}, {"My Favorites", MyFavoritiesFragment.class},
                {"Buy tickets", HtmlFragment.class}, {"Settings", SettingsFragment.class}};
        for (Object[] entry : more) {
            assertEquals(entry[1], fromMore((String) entry[0]).getClass());
            assertTrue(app.texts(), app.texts().startsWith((String) entry[0]));
            back();
            // back() from each page must return to the More grid, where the next entry is looked
            // up.
            assertTrue(page() instanceof MoreFragment);
        }
    }

    @Test
    public void withoutTheServersMenuTheBuiltInOneShowsTheEntriesItsRulesAllow() throws Exception {
        File appJson = StandIn.data("museum/v1/app.json");
        String served = new String(Files.readAllBytes(appJson.toPath()), StandardCharsets.UTF_8);
        try {
            JSONObject museum = new JSONObject(served);
            // Only the first app object loses main_menu, which leaves the app to build its
            // built-in menu.
            museum.getJSONArray("objects").getJSONObject(0).remove("main_menu");
            Files.write(appJson.toPath(), museum.toString().getBytes(StandardCharsets.UTF_8));
            fullApp();
            // The museum has these pages' addresses; the visitor has no coupons; games are hidden.
            List<String> entries = drawer();
            assertTrue(entries.toString(), entries.containsAll(List.of("HOURS", "STORE", "BECOME A MEMBER", "DONATE", "BUY TICKETS", "SETTINGS")));
            assertFalse(entries.contains("COUPONS"));
            assertFalse(entries.contains("GAMES"));

            assertTrue(fromDrawer("HOURS") instanceof OpenHoursFragment);
            assertTrue(app.texts(), app.texts().startsWith("Hours") && app.texts().contains("Tuesday | Closed"));
            back();
            assertTrue(fromDrawer("BUY TICKETS") instanceof HtmlFragment);
            // The page's WebView last loaded the tickets page from the served media.
            assertTrue(shadowOf((WebView) StartApp.first(page().getView(), v -> v instanceof WebView)).getLastLoadedUrl().endsWith("/media/pages/tickets.html"));
            back();
            fromDrawer("FEEDBACK");
            // FEEDBACK opens a dialog rather than a page, so its fragment is found by its tag.
            assertTrue(((FeedbackDialog) main.getSupportFragmentManager().findFragmentByTag("Feedback-Dialog")).getDialog().isShowing());
        } finally {
            // app.json is put back whatever the test does, so that main_menu is present again.
            Files.write(appJson.toPath(), served.getBytes(StandardCharsets.UTF_8));
        }
    }

    @Test
    public void theServersFeatureNamesMapToTheMenusEntries() {
        Object[][] features = {{"level", R.id.l_menu_section}, {"explore", R.id.l_menu_explore},
                {"calendar", R.id.l_menu_calendar}, {"today-activities", R.id.l_menu_todays},
                {"my-gallery", R.id.l_menu_fav}, {"member", R.id.l_menu_membership},
                {"infos", R.id.l_menu_info}, {"exhibitions", R.id.l_menu_exhibits},
                {"virtual-reality", R.id.l_menu_panorama}, {"more", R.id.l_menu_more},
                {"step-counter", R.id.l_menu_step_counter}, {"events", 0}};
        for (Object[] feature : features) {
            // Each served feature string must map to its menu view id; "events" has no entry and
            // maps to 0.
            assertEquals(feature[0].toString(), feature[1], MenuHelper.getIdFromFeature((String) feature[0]));
        }
    }
}
