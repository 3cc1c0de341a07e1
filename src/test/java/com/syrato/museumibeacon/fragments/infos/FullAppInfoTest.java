/*
 * Drives the full app's information pages through Robolectric as a visitor would. Each test calls
 * start, sometimes with a push target, then picks a drawer entry with menu. It then taps shown
 * texts or view ids and checks the current fragment, the shown texts, or what the page's WebView
 * loaded. The helpers share one StartApp whose current activity is cast to MainActivity, so page
 * and webView read whichever fragment is on screen when they are called. Calls to idle and show
 * come between a navigation and the check that follows it, so that posted work and layout have run
 * first.
 */
package com.syrato.museumibeacon.fragments.infos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.syrato.museumibeacon.MainActivity;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.StartApp;
import com.syrato.museumibeacon.entities.SiteSectionEntity;
import com.syrato.museumibeacon.entities.SponsorEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.fragments.HtmlFragment;
import com.syrato.museumibeacon.fragments.explore.MapModeFragment;
import com.syrato.museumibeacon.fragments.items.ItemDetailsFragment;
import com.syrato.museumibeacon.utils.PointsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The full app's information pages, each opened from MainActivity's menu as a visitor does:
 * announcements, exhibitions (also from a push), staff picks, sponsors, dining and gift shops,
 * my points and the web actions.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FullAppInfoTest {

    @Test
    public void announcementsOpenAnArticleAndItsLink() throws Exception {
        // A null target means no push, so the app opens on its home and each page must be reached
        // through the menu.
        StartApp run = start(null);
        menu(run, R.id.l_menu_annoucements);
        // The expected text joins the page title and the first article title with the same
        // separator texts() uses.
        assertTrue(run.texts().contains("Announcements | Late Thursdays"));
        assertTrue(run.texts().contains("Paper Boats returns"));

        run.tapText("Late Thursdays");
        // show lays the new detail page out before its WebView is looked up.
        run.show();
        assertTrue(page(run) instanceof NewsDetailsFragment);
        // The article body reaches the WebView as HTML data rather than as a URL, so the check
        // reads the last loadDataWithBaseURL call.
        assertTrue(shadowOf(webView(run)).getLastLoadDataWithBaseURL().data.contains("The galleries stay open until 22:00"));
        // More info replaces the details with an HtmlFragment that loads the article's link as a
        // URL, and only its path is compared because the host comes from the service base.
        run.tap(R.id.more_info);
        assertTrue(page(run) instanceof HtmlFragment);
        assertTrue(shadowOf(webView(run)).getLastLoadedUrl().endsWith("/media/pages/news-501.html"));
    }

    @Test
    public void exhibitionsOnViewOpenFromThePushAndTheMenuDownToTheFloorMap() throws Exception {
        // This push payload names an exhibit with id 2002, so the app opens straight on that
        // exhibit's details before any menu is touched.
        StartApp run = start("{\"type\":\"exhibit\",\"id\":\"2002\"}");
        assertTrue(page(run) instanceof ExhibitsDetailsFragment);
        assertTrue(run.texts().contains("Sound of the Harbor | Items | 1 | River Sounds"));

        menu(run, R.id.l_menu_exhibits);
        assertTrue(run.texts().contains("On View | The River in Paint | Sound of the Harbor"));
        // No shown text may contain this marker, so the list is filtered.
        assertFalse(run.texts().contains("another museum"));
        run.tapText("The River in Paint");
        run.show();
        assertTrue(shadowOf(webView(run)).getLastLoadDataWithBaseURL().data.contains("hung together for the first time"));
        assertTrue(run.texts().contains("The River in Paint | Floors | Items | A | Ground Floor"));
        // Items and Floors switch the lower part of the page, and Items lists the exhibition's
        // numbered objects.
        run.tapText("Items");
        assertTrue(run.texts().contains("1 | Harbor at Dusk | 2 | Window, Winter Morning"));
        run.tapText("Floors");
        run.tapText("Ground Floor");
        run.show();
        assertTrue(page(run) instanceof MapModeFragment);
        // Tapping a floor opens MapModeFragment with the floor's SiteSectionEntity in its
        // arguments under SiteSectionEntity_KEY, and the Ground Floor here has id 11.
        assertEquals(11, ((SiteSectionEntity) page(run).getArguments().getSerializable("SiteSectionEntity_KEY")).getId());
    }

    @Test
    public void aStaffPickShowsItsCuratorsProfileAndItsObjects() throws Exception {
        StartApp run = start(null);
        menu(run, R.id.l_menu_staff_picks);
        // Each staff pick row shows its title and, after Added by, its curator.
        assertTrue(run.texts().contains("Staff Picks | Light on the water | Added by | Ana Ortiz"));
        assertFalse(run.texts().contains("another museum"));
        run.tapText("Light on the water");
        run.show();
        assertTrue(page(run) instanceof StaffPickDetailsFragment);
        assertTrue(run.texts().contains("Both painters waited for the last light on the river. | Items | 1 | Harbor at Dusk | 2 | Window, Winter Morning"));

        // The circled image opens the curator's profile page.
        run.tap(R.id.staffPickDetailsCircledImage);
        run.show();
        assertTrue(page(run) instanceof StaffProfileFragment);
        assertTrue(run.texts().contains("Ana Ortiz | Curator of Paintings | Ana Ortiz has looked after the paintings collection since 2009"));
        // Going back returns to the pick's details, so that its object list can be tapped.
        back(run);
        run.tapText("Window, Winter Morning");
        run.show();
        assertTrue(page(run) instanceof ItemDetailsFragment);
        assertTrue(run.texts().contains("Window, Winter Morning"));
    }

    @Test
    public void theMuseumsSponsorsOpenTheirPages() throws Exception {
        StartApp run = start(null);
        menu(run, R.id.l_menu_sponsors);
        ListView list = run.find(R.id.list_view);
        String shown = "";
        // The sponsor names are read from the adapter rather than the screen, so rows not laid out
        // still count, and the semicolons make the check fix the order of the first two.
        for (int i = 0; i < list.getAdapter().getCount(); i++) shown += ((SponsorEntity) list.getAdapter().getItem(i)).getName() + ";";
        assertTrue(shown.contains("Harbor Light Foundation;Friends of the Riverside;"));
        assertFalse(shown.contains("another museum"));

        // Child 1 is the second laid-out row, whose page is sponsor-802.
        run.tap(list.getChildAt(1));
        assertTrue(page(run) instanceof HtmlFragment);
        assertTrue(shadowOf(webView(run)).getLastLoadedUrl().endsWith("/media/pages/sponsor-802.html"));
    }

    @Test
    public void diningAndGiftShopsListTheirPlacesAndAPlaceItsDetails() throws Exception {
        StartApp run = start(null);
        menu(run, R.id.l_menu_gifts);
        assertTrue(run.texts().contains("Gifts | Museum Shop"));
        // Gifts and dining are separate menu entries, and each list must hold only its own kind of
        // place.
        assertFalse(run.texts().contains("River Cafe"));

        menu(run, R.id.l_menu_dining);
        assertTrue(run.texts().contains("Dining | River Cafe"));
        assertFalse(run.texts().contains("Museum Shop"));
        run.tapText("River Cafe");
        run.show();
        assertTrue(page(run) instanceof DineGiftDetailsFragment);
        assertTrue(run.texts().contains("River Cafe | Daily 10:30 - 17:30, call 212 555 0150 | Reserve a table"));
        assertTrue(shadowOf(webView(run)).getLastLoadDataWithBaseURL().data.contains("coffee on the terrace"));
        // The reservation link loads its page into the same WebView that showed the place's
        // description.
        run.tapText("Reserve a table");
        assertTrue(shadowOf(webView(run)).getLastLoadedUrl().endsWith("/media/pages/cafe-table.html"));
    }

    @Test
    public void myPointsAddUpThePointsEarned() throws Exception {
        // At an earlier visit the web service gave this device 120 points and the treasure hunt
        // found one object (10 points).
        PointsHelper.setAppPoints(49, 120);
        // The page must show the sum of both sources: 120 from the service plus 10 for the found
        // object gives 130.
        PointsHelper.addTreasureHuntFlowItem(101);
        StartApp run = start(null);
        menu(run, R.id.l_menu_points);
        assertTrue(page(run) instanceof MyPointsFragment);
        assertTrue(run.texts().contains("My Points | Your points | 130"));
    }

    @Test
    public void theWebActionsOpenTheirPagesAndDonateTheBrowser() throws Exception {
        StartApp run = start(null);
        // menus and pages are parallel arrays, so menus[i] must open the page named pages[i].
        int[] menus = {R.id.l_menu_buy_tickets, R.id.l_menu_store, R.id.l_menu_weather, R.id.l_menu_membership};
        String[] pages = {"tickets", "store", "weather", "membership"};
        for (int i = 0; i < menus.length; i++) {
            menu(run, menus[i]);
            // Each entry replaces the current page with a new HtmlFragment loading its own URL.
            assertTrue(page(run) instanceof HtmlFragment);
            assertTrue(shadowOf(webView(run)).getLastLoadedUrl().endsWith("/media/pages/" + pages[i] + ".html"));
        }

        // Donate shows a confirmation instead of a page, and its OK button leaves the app for a
        // browser.
        menu(run, R.id.l_menu_donate);
        run.find(R.id.donate_ok_btn).performClick();
        // The browser launch is read from Robolectric's record of started activities, as an
        // ACTION_VIEW intent on the donate page.
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getData().toString().endsWith("/media/pages/donate.html"));
    }

    /** The full app, reached from a notification with that target (or none). */
    private static StartApp start(String target) throws Exception {
        StartApp run = new StartApp();
        // run starts the app first, and runFullApp then opens the full app with the given target.
        run.run();
        run.runFullApp(target);
        // idle lets the loads posted by the start finish before the first check.
        run.idle(10);
        return run;
    }

    /** The visitor taps that entry of the menu. */
    private static void menu(StartApp run, int id) throws Exception {
        ((MainActivity) run.current).onMenuClick(id, null);
        // onMenuClick gets the entry's id with a null view, as a drawer tap would.
        run.idle(10);
        // show lays out the page that the menu entry put in place.
        run.show();
    }

    /**
     * Presses back on the current activity, then idles briefly so the previous fragment returns.
     */
    private static void back(StartApp run) throws Exception {
        run.current.onBackPressed();
        run.idle(5);
    }

    /**
     * The fragment MainActivity reports as current, through which every check of the page type
     * passes.
     */
    private static BaseFragment page(StartApp run) {
        return ((MainActivity) run.current).getCurrentFragment();
    }

    /**
     * Returns the first WebView that StartApp.first finds in the current page's view tree.
     */
    private static WebView webView(StartApp run) {
        return (WebView) StartApp.first(page(run).getView(), view -> view instanceof WebView);
    }
}
