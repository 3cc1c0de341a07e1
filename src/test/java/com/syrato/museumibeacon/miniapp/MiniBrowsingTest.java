/*
 * Drives the mini app under Robolectric as a user would, from a fresh launch to Home and onward by
 * taps, typing, back presses and beacon reports. Each test starts with home(), which builds the
 * app field that every other helper reads, so home() must be called first. Screens are judged by
 * the fragment in R.id.content and by the texts of visible TextViews, gathered recursively.
 * Conditions that settle later, such as images, service lists or a beacon sighting, are polled
 * through waitFor, which idles the app between checks.
 */
package com.syrato.museumibeacon.miniapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.estimote.coresdk.recognition.packets.Beacon;
import com.estimote.coresdk.service.BeaconManager;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.StartApp;
import com.syrato.museumibeacon.dialogs.KeypadDialog;
import com.syrato.museumibeacon.dialogs.MessageBox;
import com.syrato.museumibeacon.fragments.HtmlFragment;
import com.syrato.museumibeacon.miniapp.fragment.MiniCatalogFragment;
import com.syrato.museumibeacon.miniapp.fragment.MiniItemDetailFragment;
import com.syrato.museumibeacon.miniapp.fragment.MiniNewsDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/**
 * The mini app's browsing jobs, run on from the start as a user goes: Home, a news article, an
 * item's page, a category's catalogue, the search overlay (and its museum-only rule) and the keypad.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MiniBrowsingTest {

    /**
     * Null until home() runs; page(), keypad(), back(), type() and the assertions all go through
     * it.
     */
    private StartApp app;

    @Test
    public void homeShowsNewsToursRowsNearbyAndOpensItsPages() throws Exception {
        home();
        assertTrue(texts(app.find(R.id.news_list)).contains("Harbor Scenes opens"));
        assertFalse(texts(app.find(R.id.tours_list)).isEmpty());
        // app.texts() yields one string, so this holds only if the four row titles appear next to
        // each other in this order, joined by " | ".
        assertTrue(app.texts().contains("Harbor Scenes | Lighthouse Study | Harbor Sketchbook | Restorer's Notebook"));

        // Out of the museum the nearby block is hidden; the museum's beacon brings it with its items.
        assertNull(app.find(R.id.nearby_content));
        // Reporting the beacon again on each poll means the check does not rest on a single report
        // being enough to show the nearby block.
        enterMuseum(() -> texts(app.find(R.id.nearby_items_list)).contains("Harbor at Dusk"));

        app.tap(R.id.buy_tickets);
        assertTrue(page() instanceof HtmlFragment);
        // The ticket page is a WebView loaded by URL, so the test compares only the end of the
        // last loaded URL.
        assertTrue(shadowOf((WebView) StartApp.first(page().getView(), v -> v instanceof WebView)).getLastLoadedUrl().endsWith("/media/pages/tickets.html"));
        back();
        app.tap(R.id.base_top_search);
        assertNotNull(app.find(R.id.search_content));
        // Cancel closes the search overlay before the keypad button on Home is tapped.
        app.tap(R.id.search_cancel);
        app.tap(R.id.keypad_search);
        // keypad() finds the dialog fragment by its tag, so a non-null result means the keypad was
        // added.
        assertNotNull(keypad());
    }

    @Test
    public void aNewsArticleShowsItsTitleHtmlBodyAndHeaderImage() throws Exception {
        home();
        app.tapText("Harbor Scenes opens");

        assertTrue(page() instanceof MiniNewsDetailFragment);
        assertEquals("Harbor Scenes opens", ((TextView) app.find(R.id.title)).getText().toString());
        assertTrue(html(app.find(R.id.webView)).contains("<p>A new room of <b>harbor paintings</b>"));
        ImageView header = app.find(R.id.header_image);
        // The header bitmap is set after the page opens, so the test polls for up to 60 idle(2)
        // rounds rather than asserting at once.
        waitFor(() -> header.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void anItemsPageShowsDescriptionsChildrenCategoriesAndItsButtons() throws Exception {
        home();
        app.tapText("Lighthouse Study");

        assertTrue(page() instanceof MiniItemDetailFragment);
        // The page's visible texts must appear consecutively in exactly this order, joined by " |
        // ".
        assertTrue(app.texts().contains("Lighthouse Study | Introduction | The painter's notes | Want to learn more? | 1 | Harbor Sketchbook | You might also like | 1 | Paintings | 2 | Harbor Scenes"));
        assertTrue(html(app.find(R.id.detail_content)).contains("<b>lighthouse</b>"));
        // No audio, video or photos here: only share and favourite show.
        assertNull(app.find(R.id.audio_button));
        assertNull(app.find(R.id.photo_button));
        assertNotNull(app.find(R.id.share_button));
        assertNotNull(app.find(R.id.favorite_button));

        app.tapText("Harbor Sketchbook");
        assertEquals("Harbor Sketchbook", ((TextView) app.find(R.id.title)).getText().toString());

        // An item with audio, photos, a place on the map and a video shows those buttons too.
        back();
        back();
        app.tapText("Harbor at Dusk");
        // Each of these five buttons must be present on this item's page.
        for (int id : new int[]{R.id.audio_button, R.id.photo_button, R.id.map_button, R.id.share_button, R.id.favorite_button}) {
            assertNotNull(app.find(id));
        }
        back();
        app.tapText("River Sounds");
        assertNotNull(app.find(R.id.video_button));
    }

    @Test
    public void aCategorysCatalogueListsItsItemsFromTheServiceAndOpensThem() throws Exception {
        home();
        app.tapText("Lighthouse Study");
        // Tapping Harbor Scenes on Lighthouse Study's page opens that category's catalogue.
        app.tapText("Harbor Scenes");

        assertTrue(page() instanceof MiniCatalogFragment);
        // The catalogue fills its list from the service after opening, so the test waits for one
        // of its items before checking the others.
        waitFor(() -> texts(app.find(R.id.list)).contains("Restorer's Notebook"));
        assertTrue(texts(app.find(R.id.list)).containsAll(List.of("Lighthouse Study", "Harbor Sketchbook")));
        // Harbor at Dusk is not in this category, so its absence shows the list is filtered.
        assertFalse(texts(app.find(R.id.list)).contains("Harbor at Dusk"));

        app.tapText("Harbor Sketchbook");
        assertTrue(page() instanceof MiniItemDetailFragment);
        assertEquals("Harbor Sketchbook", ((TextView) app.find(R.id.title)).getText().toString());
    }

    @Test
    public void searchFindsItemsByNameOrNumberAndShowsTheEmptyState() throws Exception {
        home();
        app.tap(R.id.base_top_search);

        // Typed key by key, with the app idled after each key, so the grid's filter runs on every
        // change.
        type(app.find(R.id.search_view), "harbor");
        assertTrue(texts(app.find(R.id.search_grid)).containsAll(List.of("Harbor at Dusk", "Harbor Sketchbook")));
        assertFalse(texts(app.find(R.id.search_grid)).contains("Paper Boats"));

        // type() appends, so the field must be emptied first; without it the query would become
        // "harborzzz".
        erase(app.find(R.id.search_view));
        type(app.find(R.id.search_view), "zzz");
        // The empty state must hold exactly this one text.
        assertEquals(List.of("No items match your search."), texts(app.find(R.id.not_search)));

        erase(app.find(R.id.search_view));
        // A number, not a name, is searched; the empty-state view is then no longer found, and the
        // matching item is opened from the grid.
        type(app.find(R.id.search_view), "1931.2");
        assertNull(app.find(R.id.not_search));
        searchResult("Lighthouse Study");
        // Opening a result also closes the search overlay.
        assertNull(app.find(R.id.search_content));
        assertTrue(page() instanceof MiniItemDetailFragment);
        assertEquals("Lighthouse Study", ((TextView) app.find(R.id.title)).getText().toString());
    }

    @Test
    public void aMuseumOnlyItemFoundBySearchOpensOnlyInTheMuseum() throws Exception {
        home();
        app.tap(R.id.base_top_search);
        type(app.find(R.id.search_view), "notebook");
        searchResult("Restorer's Notebook");

        // Outside the museum, tapping this result shows a MessageBox, and the page in R.id.content
        // stays something other than the item page.
        assertTrue(ShadowDialog.getLatestDialog() instanceof MessageBox && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(app.texts().contains("This content is available only in the museum."));
        assertFalse(page() instanceof MiniItemDetailFragment);
        // The message is dismissed before the overlay is cancelled and the beacon is reported.
        ShadowDialog.getLatestDialog().dismiss();

        app.tap(R.id.search_cancel);
        // Entering the museum is judged only by the nearby block appearing on Home.
        enterMuseum(() -> app.find(R.id.nearby_content) != null);
        app.tap(R.id.base_top_search);
        type(app.find(R.id.search_view), "notebook");
        searchResult("Restorer's Notebook");
        assertTrue(page() instanceof MiniItemDetailFragment);
        assertEquals("Restorer's Notebook", ((TextView) app.find(R.id.title)).getText().toString());
    }

    @Test
    public void theKeypadNarrowsTheListWithEachKeyAndOpensARow() throws Exception {
        home();
        app.tap(R.id.keypad_search);
        KeypadDialog keypad = keypad();
        View list = keypad.getView().findViewById(R.id.list);
        View search = keypad.getView().findViewById(R.id.search);

        // type() appends, so after "19" the field reads "1931"; that longer query drops Paper
        // Boats and Restorer's Notebook while keeping Harbor Sketchbook.
        type(search, "19");
        assertTrue(texts(list).containsAll(List.of("Harbor at Dusk", "Paper Boats", "Lighthouse Study", "Restorer's Notebook")));
        type(search, "31");
        assertTrue(texts(list).containsAll(List.of("Harbor at Dusk", "Lighthouse Study", "Harbor Sketchbook")));
        assertFalse(texts(list).contains("Paper Boats"));
        assertFalse(texts(list).contains("Restorer's Notebook"));

        // withText finds the title's TextView itself; the loop below climbs its parents to the
        // first clickable one, the row that takes the tap.
        View row = withText(list, "Lighthouse Study");
        while (!row.isClickable()) row = (View) row.getParent();
        app.tap(row);
        // A null dialog shows the keypad closed itself on the row tap.
        assertNull(keypad.getDialog());
        assertTrue(page() instanceof MiniItemDetailFragment);
        assertEquals("Lighthouse Study", ((TextView) app.find(R.id.title)).getText().toString());
    }

    /** The start, then Home with the terms accepted. */
    private void home() throws Exception {
        // A new StartApp per test, so no screen state carries over between tests.
        app = new StartApp();
        app.run();
        // After this tap, the loop below stops only when five idle(10) calls in a row return
        // false; any true resets the count, e.g. false, true, then five falses gives seven calls
        // in all.
        app.tap(R.id.accept);
        // The splash may start the mini app more than once: the user goes on once the screen stays.
        for (int quiet = 0; quiet < 5; ) quiet = app.idle(10) ? 0 : quiet + 1;
    }

    /** The museum's first beacon is heard until Home shows what is asked. */
    private void enterMuseum(BooleanSupplier shown) throws Exception {
        // The same Beacon object is reported on every poll.
        Beacon beacon = new Beacon(UUID.fromString("4f1c2e8a-7b3d-4c59-9e21-6a0d5b8f3c17"), 1, 1, -59, -60);
        waitFor(() -> {
            BeaconManager.reportBeacons(List.of(beacon));
            return shown.getAsBoolean();
        });
    }

    private Fragment page() {
        // The fragment in R.id.content of the current activity; it is null if none has been added
        // there yet.
        return ((FragmentActivity) app.current).getSupportFragmentManager().findFragmentById(R.id.content);
    }

    private KeypadDialog keypad() {
        return (KeypadDialog) ((FragmentActivity) app.current).getSupportFragmentManager().findFragmentByTag("Keypad-Dialog");
    }

    private void back() throws Exception {
        // Idling after the back press lets the fragment change finish before the next lookup.
        app.current.onBackPressed();
        app.idle(10);
    }

    /** The user types into the field inside the view, key by key. */
    private void type(View view, String text) throws Exception {
        // Only the first EditText found inside the view is used, so callers may pass the search
        // container rather than the field.
        EditText edit = (EditText) find(view, EditText.class);
        for (char key : text.toCharArray()) {
            // append adds to what the field already holds, so two calls to type() concatenate
            // their texts.
            edit.append(String.valueOf(key));
            app.idle(1);
        }
        app.idle(5);
    }

    /** The user deletes what the field inside the view holds. */
    private void erase(View view) throws Exception {
        ((EditText) find(view, EditText.class)).setText("");
        app.idle(5);
    }

    /** Opens a shown search result by its name, as a tap on its grid cell. */
    private void searchResult(String name) throws Exception {
        // A cell matches when any of its visible texts equals the name; the first match is tapped.
        GridView grid = app.find(R.id.search_grid);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (texts(grid.getChildAt(i)).contains(name)) {
                app.tap(grid.getChildAt(i));
                return;
            }
        }
        // Reached only when no cell of the grid shows the name.
        throw new AssertionError(name + " is not found");
    }

    private void waitFor(BooleanSupplier done) throws Exception {
        // At most 60 rounds of idle(2) run; the final assert checks the condition once more, so a
        // condition that turns false again also fails.
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) app.idle(2);
        assertTrue(done.getAsBoolean());
    }

    /** What the page's web views were given to show. */
    private static String html(View view) {
        StringBuilder html = new StringBuilder();
        // Only content given through loadDataWithBaseURL counts; pages loaded by URL add nothing.
        // Children are appended in child order.
        if (view instanceof WebView) html.append(shadowOf((WebView) view).getLastLoadDataWithBaseURL().data);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) html.append(html(((ViewGroup) view).getChildAt(i)));
        }
        return html.toString();
    }

    private static View find(View view, Class<?> type) {
        // Returns whatever StartApp.first picks among the views that are instances of the type.
        return StartApp.first(view, type::isInstance);
    }

    private static View withText(View view, String text) {
        // Exact text equality, so a TextView holding a longer text that merely contains this one
        // does not match.
        return StartApp.first(view, found -> found instanceof TextView && text.contentEquals(((TextView) found).getText()));
    }

    /** The texts shown inside the view. */
    private static List<String> texts(View view) {
        List<String> texts = new java.util.ArrayList<>();
        // A null or not VISIBLE view yields an empty list, and its children are not visited, so
        // hidden content reads as absent.
        if (view == null || view.getVisibility() != View.VISIBLE) return texts;
        // Empty TextViews add nothing, so blank labels never appear in the lists compared by the
        // tests.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
