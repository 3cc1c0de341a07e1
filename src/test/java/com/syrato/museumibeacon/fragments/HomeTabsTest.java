/*
 * Exercises the full app's home page under Robolectric. home starts the app and returns the
 * HomeTabsFragment in the content container. open taps a view, records the page that opens and its
 * texts in shown, then presses back. beacons reports either an entrance beacon or none, which
 * moves the visitor into or out of the museum. The first test checks the away tabs, the switch to
 * the at-museum tabs and back; the second calls menuByCode with each home code and checks the
 * fragment class and title that result.
 */
package com.syrato.museumibeacon.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.estimote.coresdk.recognition.packets.Beacon;
import com.estimote.coresdk.service.BeaconManager;
import com.syrato.museumibeacon.MainActivity;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.StartApp;
import com.syrato.museumibeacon.entities.SiteSectionEntity;
import com.syrato.museumibeacon.fragments.events.EventsFragment;
import com.syrato.museumibeacon.fragments.events.TodaysFragment;
import com.syrato.museumibeacon.fragments.explore.ExploreFragment;
import com.syrato.museumibeacon.fragments.explore.MapModeFragment;
import com.syrato.museumibeacon.fragments.explore.SectionsFragment;
import com.syrato.museumibeacon.fragments.explore.nearby.NearbyFragment;
import com.syrato.museumibeacon.fragments.infos.InfoFragment;
import com.syrato.museumibeacon.fragments.infos.OpenHoursFragment;
import com.syrato.museumibeacon.fragments.infos.favorities.MyFavoritiesFragment;
import com.syrato.museumibeacon.fragments.tours.ToursFragment;
import com.syrato.museumibeacon.fragments.virtual_tour.VirtualTourFragment;
import com.syrato.museumibeacon.widgets.listofbookmarks.ListOfBookmarksLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * The full app's home (HomeTabsFragment): the away and at-museum tabs from the app's parameters,
 * the switch between them, the seasonal animation, the location and virtual-tour buttons, and the
 * home codes' pages (menuByCode).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeTabsTest {

    /**
     * One StartApp per test instance; main is set by home(), and page and open read it, so home()
     * must run before them.
     */
    private final StartApp app = new StartApp();
    private MainActivity main;

    private HomeTabsFragment home() throws Exception {
        app.run();
        main = app.runFullApp(null);
        app.idle(20);
        return (HomeTabsFragment) page();
    }

    private Fragment page() {
        // Whatever fragment currently sits in the content container, so the result changes as the
        // user navigates.
        return main.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** The texts of the page that the user last opened from home. */
    private String shown;

    /** The user taps, looks at the page that opens and comes back home. */
    private Fragment open(View view) throws Exception {
        while (!view.isClickable()) view = (View) view.getParent();
        app.tap(view);
        app.show();
        Fragment opened = page();
        shown = app.texts();
        // Going back returns to home so the next open starts from there; the idle lets home
        // rebuild its views.
        main.onBackPressed();
        app.idle(10);
        return opened;
    }

    /** The radio hears the museum's entrance beacon, or nothing. */
    private void beacons(boolean entrance) throws Exception {
        // An empty list stands for no beacon heard; the entrance case is a single beacon with this
        // fixed UUID.
        List<Beacon> heard = entrance ? List.of(new Beacon(UUID.fromString("4f1c2e8a-7b3d-4c59-9e21-6a0d5b8f3c17"), 1, 1, -59, -60)) : Collections.emptyList();
        BeaconManager.reportBeacons(heard);
        app.idle(20);
    }

    private View withText(View view, String text) {
        // contentEquals compares characters only, so a styled Spanned label still matches its
        // plain string.
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) return view;
        if (view instanceof android.view.ViewGroup) {
            // Depth-first in child order; the first match wins, and null means no TextView in the
            // subtree has that text.
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = withText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The home page's view with that id, as it is now (coming back home builds it anew). */
    private View home(int id) {
        return page().getView().findViewById(id);
    }

    @Test
    public void theAwayAndAtMuseumTabsOpenTheirPagesAndSwitchWithTheVisitorsPlace() throws Exception {
        home();
        assertEquals(View.VISIBLE, home(R.id.home_not_at_museum).getVisibility());
        assertTrue(home(R.id.home_at_museum).getVisibility() != View.VISIBLE);
        // withText finds the tab's label, and open climbs from it to the clickable tab.
        assertTrue(open(withText(home(R.id.home_not_at_museum), "Tours")) instanceof ToursFragment);
        assertTrue(shown, shown.startsWith("Tours | Highlights"));
        assertTrue(open(withText(home(R.id.home_not_at_museum), "Events")) instanceof EventsFragment);
        assertTrue(shown, shown.startsWith("Events") && shown.contains("Sketching in the Galleries"));
        assertTrue(open(home(R.id.home_virtual_tour_button_root_view)) instanceof VirtualTourFragment);
        assertTrue(shown, shown.startsWith("VIRTUAL TOUR | Walk the Harbor Gallery"));

        // At the museum: its tabs in the carousel, the seasonal animation, the visitor's floor.
        beacons(true);
        app.show();
        assertEquals(View.VISIBLE, home(R.id.home_at_museum).getVisibility());
        assertTrue(home(R.id.home_not_at_museum).getVisibility() != View.VISIBLE);
        assertNotNull(withText(home(R.id.home_at_museum), "Nearby"));
        assertNotNull(withText(home(R.id.home_at_museum), "Tours"));
        LottieAnimationView animation = (LottieAnimationView) home(R.id.animation);
        assertEquals(View.VISIBLE, animation.getVisibility());
        assertNotNull(animation.getComposition());
        assertTrue(app.texts().contains("Ground Floor"));
        // The centred tab opens its page; the location row the floor's map.
        RecyclerView tabs = (RecyclerView) home(R.id.bookmarks_list);
        // The carousel's layout manager reports the centred position, and findViewByPosition gives
        // that item's laid-out view for open to tap.
        assertTrue(open(tabs.getLayoutManager().findViewByPosition(((ListOfBookmarksLayoutManager) tabs.getLayoutManager()).getCenterItemPosition())) instanceof NearbyFragment);
        assertTrue(shown, shown.startsWith("Nearby"));
        Fragment floor = open(home(R.id.museum_location));
        assertTrue(floor instanceof MapModeFragment);
        // The map page receives the floor as a serializable SiteSectionEntity argument under this
        // key, and it must be the section with id 11.
        assertEquals(11, ((SiteSectionEntity) floor.getArguments().getSerializable("SiteSectionEntity_KEY")).getId());

        // Leaving the museum brings the away tabs back.
        beacons(false);
        // beacons already idles after reporting, so the away tabs are checked straight away.
        assertEquals(View.VISIBLE, home(R.id.home_not_at_museum).getVisibility());
        assertTrue(home(R.id.home_at_museum).getVisibility() != View.VISIBLE);
    }

    @Test
    public void menuByCodeOpensEachHomeCodesPageTitledWithTheTabsName() throws Exception {
        HomeTabsFragment home = home();
        // Each pair is a home code and the fragment class it must open; "buy-tickets" is expected
        // to open an HtmlFragment.
        Object[][] codes = {
                {"maps", SectionsFragment.class}, {"events", EventsFragment.class}, {"tours", ToursFragment.class},
                {"infos", InfoFragment.class}, {"favorites", MyFavoritiesFragment.class}, {"hours", OpenHoursFragment.class},
                {"today-activities", TodaysFragment.class}, {"buy-tickets", HtmlFragment.class},
                {"nearby", NearbyFragment.class}, {"to-wander", ExploreFragment.class}};
        for (Object[] code : codes) {
            // The second argument is the title that the opened page must show, which the texts
            // check below looks for.
            home.menuByCode((String) code[0], "Tab " + code[0]);
            app.idle(10);
            assertEquals(code[1], page().getClass());
            assertTrue(app.texts().contains("Tab " + code[0]));
            // setHomePage(false) returns to home between codes; home is then looked up again from
            // the container because the code's page replaced it.
            main.setHomePage(false);
            app.idle(10);
            home = (HomeTabsFragment) page();
        }
        // An unknown code opens nothing.
        home.menuByCode("unknown", "Unknown");
        app.idle(10);
        // The container still holds the home fragment.
        assertTrue(page() instanceof HomeTabsFragment);
    }
}
