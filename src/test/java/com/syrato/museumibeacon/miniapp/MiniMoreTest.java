/*
 * Drives the mini app's More tab through Robolectric as a user would. Each test starts the app
 * with StartApp, accepts the terms and opens More with a simulated touch on the bottom menu. It
 * then taps rows and checks the pages, the intents sent to other apps, the files on disk or the
 * stored settings. Several tests rewrite JSON files in StandIn's data directory and restore the
 * saved text in a finally block, so later tests read the data unchanged. Each edit is made before
 * the screen that loads that data is opened. The helpers share no state except the StartApp passed
 * in, whose current field is the activity in front.
 */
package com.syrato.museumibeacon.miniapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.syrato.museumibeacon.AudioDownloader;
import com.syrato.museumibeacon.MiniAppActivity;
import com.syrato.museumibeacon.MuseumApp;
import com.syrato.museumibeacon.PhoneGeocoder;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.SplashActivity;
import com.syrato.museumibeacon.StartApp;
import com.syrato.museumibeacon.VuforiaTargetsDownloader;
import com.syrato.museumibeacon.entities.ItemDetailEntity;
import com.syrato.museumibeacon.fragments.DownloadFragment;
import com.syrato.museumibeacon.fragments.infos.AboutGettingHereFragment;
import com.syrato.museumibeacon.fragments.infos.AboutOverViewFragment;
import com.syrato.museumibeacon.fragments.infos.InfoDetailsFragment;
import com.syrato.museumibeacon.fragments.items.ItemDetailsFragment;
import com.syrato.museumibeacon.fragments.tours.TourDetailsFragment;
import com.syrato.museumibeacon.utils.DownloadUtils;
import com.syrato.museumibeacon.utils.FileHelper;
import com.syrato.museumibeacon.utils.SettingsManager;
import com.syrato.museumibeacon.ws.WSBase;
import com.syrato.museumibeacon.wsstub.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The mini app's More tab, each job run on from the start as a user does it: the More list, about,
 * opening hours, favourites, info and web pages, offline content, settings and the language change.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MiniMoreTest {

    /**
     * Path under StandIn's data directory of the app's parameters, which two tests read, rewrite
     * and put back.
     */
    private static final String APP = "museum/v1/app.json";

    @Test
    public void theMoreListFollowsTheCodesOrderHidingAndRenamingRowsByTheAppsParameters() throws Exception {
        // The data is read here before start() runs, so StandIn is started first; the tests that
        // read data only after start() do not call it.
        StandIn.start();
        String app = read(APP);
        try {
            // With the store and donation keys renamed, the app finds neither address and leaves
            // out the Store and Donate rows. hide_info drops Visit, and the favourites row takes
            // the name Saved.
            write(APP, app.replace("\"store_url\"", "\"store_link\"").replace("\"donation_url\"", "\"donation_link\"")
                    .replace("\"favorites_name\": \"My Favorites\"", "\"favorites_name\": \"Saved\", \"hide_info\": true"));
            StartApp run = start();

            // The whole list is compared, so both the set of rows and their order are checked.
            assertEquals(List.of("About", "Hours", "Saved", "Membership", "Settings", "Buy Tickets", "Privacy Policy", "Terms of Use", "Offline"), rows(run));
            // The version label is "v." plus the version name, a newline, then "code:" plus the
            // version code.
            assertEquals("v.4.0.1\ncode:514", ((TextView) run.find(R.id.version)).getText().toString());
        } finally {
            // Runs even when an assertion fails, so the other tests never see the edited
            // parameters.
            write(APP, app);
        }
    }

    @Test
    public void aboutShowsTheMuseumWithItsContactButtonsOverviewAndGettingHere() throws Exception {
        StartApp run = start();
        row(run, "About");
        // texts() joins the screen's texts with " | ", so one contains check on several pieces
        // also checks that they sit next to each other in that order.
        assertTrue(run.texts().contains("Riverside Museum of Art | Overview | The Riverside Museum of Art shows paintings"));

        // click returns the intent the tap started; the call button sends a tel: URI carrying the
        // museum's number.
        assertEquals("tel:+1 212 555 0140", click(run, R.id.about_call_btn).getData().toString());
        // The email button starts a chooser, so the address is read from the send intent wrapped
        // in its EXTRA_INTENT.
        Intent mail = click(run, R.id.about_email_btn).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("info@riverside-museum.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // Each social button opens the page it points to under media/pages on the service.
        assertTrue(click(run, R.id.about_fb_btn).getData().toString().endsWith("/media/pages/facebook.html"));
        assertTrue(click(run, R.id.about_tw_btn).getData().toString().endsWith("/media/pages/twitter.html"));
        assertTrue(click(run, R.id.about_inst_btn).getData().toString().endsWith("/media/pages/instagram.html"));

        // The more button opens the overview, whose HTML is handed to the WebView with
        // loadDataWithBaseURL rather than loaded from a URL.
        run.tap(R.id.more);
        assertTrue(page(run) instanceof AboutOverViewFragment);
        assertTrue(shadowOf(webView(run)).getLastLoadDataWithBaseURL().data.contains("three floors hold the permanent collection"));
        run.current.onBackPressed();
        run.idle(5);

        run.tapText("Get there");
        assertTrue(page(run) instanceof AboutGettingHereFragment);
        assertEquals("1 River Walk New York NY 10014 USA", ((TextView) run.find(R.id.address)).getText().toString());
        // The phone's geocoder finds the museum's address, off the UI thread: its pin, at street level.
        assertNotSame(Looper.getMainLooper().getThread(), PhoneGeocoder.askedOn);
        // The pin and the zoom are read from the map object that StartApp.map returns for the map
        // view.
        GoogleMap map = StartApp.map(run.find(R.id.about_getting_map));
        LatLng pin = StartApp.<Marker>onMap(map, "markers").get(0).getPosition();
        assertEquals(40.7411, pin.latitude, 1e-6);
        assertEquals(-74.0089, pin.longitude, 1e-6);
        assertEquals(18f, (float) ReflectionHelpers.getField(map, "zoom"), 0);
        // substring(2) skips the query's first two characters. The address the map app searches
        // for is ordered country, city, street, unlike the on-screen line.
        assertEquals("USA, New York, 1 River Walk", Uri.decode(click(run, R.id.find_address).getData().getEncodedQuery().substring(2)));
    }

    @Test
    public void gettingHereHidesTheMapWhereThePhonesGeocoderFindsNoPlaceForTheAddress() throws Exception {
        StartApp run = start();
        // The About data of app 49, edited below only after start() and before the About row is
        // opened.
        String about = read("museum/v1/app/49/about.json");
        try {
            // The museum moved after the phone's geocoder last learnt its places.
            write("museum/v1/app/49/about.json", about.replace("1 River Walk", "9 Pier Road #2"));
            row(run, "About");
            run.tapText("Get there");
            assertEquals("9 Pier Road #2 New York NY 10014 USA", ((TextView) run.find(R.id.address)).getText().toString());
            // With no place for the address, the map view is not in the page at all, not merely
            // empty.
            assertNull(run.find(R.id.about_getting_map));
            // The map app searches for the whole address, its '#' too.
            assertEquals("USA, New York, 9 Pier Road #2", Uri.decode(click(run, R.id.find_address).getData().getEncodedQuery().substring(2)));
        } finally {
            write("museum/v1/app/49/about.json", about);
        }
    }

    @Test
    public void hoursShowTheWeekAndTheSpecialDaysWithTodayHighlightedInTheMuseumsTimeZone() throws Exception {
        StandIn.start();
        String app = read(APP);
        // Dates are formatted in the museum's time zone, so "today" matches the app's idea of
        // today wherever the test machine runs.
        SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        ymd.setTimeZone(TimeZone.getTimeZone("America/New_York"));
        String today = ymd.format(new Date());
        // 24 * 3600 * 1000 is 86,400,000 ms, which still fits in an int before it is added to the
        // long time.
        String tomorrow = ymd.format(new Date(System.currentTimeMillis() + 24 * 3600 * 1000));
        try {
            // Special days: the museum is closed today and opens at noon tomorrow.
            write(APP, app.replace("\"special\": [", "\"special\": [\n        {\"date\": \"" + today + "\", \"closed\": true},"
                    + "\n        {\"date\": \"" + tomorrow + "\", \"start_time\": \"12:00:00\", \"end_time\": \"18:00:00\"},"));
            StartApp run = start();
            row(run, "Hours");

            String texts = run.texts();
            // Weekly hours are shown on a 12-hour clock, so an 18:00 close reads 06:00 PM.
            assertTrue(texts.contains("Monday | 10:30 AM - 06:00 PM | Tuesday | Closed | Wednesday | 10:30 AM - 06:00 PM"));
            assertTrue(texts.contains("Friday | 10:30 AM - 10:00 PM"));
            assertTrue(texts.contains("Open Wednesday to Monday, 10:30 to 18:00. Closed Tuesdays."));
            assertTrue(texts.contains("Jul 4, 2027 | Closed | Dec 24, 2027 | 10:30 AM - 03:00 PM | Dec 25, 2027 | Closed"));

            // The special day that is today reads closed, in today's style; tomorrow in the normal one.
            ViewGroup special = run.find(R.id.next_holidays);
            TextView todayName = special.getChildAt(0).findViewById(R.id.day_name);
            TextView todayHours = special.getChildAt(0).findViewById(R.id.hours_info);
            TextView otherName = special.getChildAt(1).findViewById(R.id.day_name);
            assertEquals("Closed", todayHours.getText().toString());
            // Today's row is marked in two ways, upper-case hours and the main colour on the day
            // name; the row after it keeps the normal colour.
            assertTrue(todayHours.isAllCaps());
            // Tomorrow's 12:00:00 to 18:00:00 reads "12:00 PM - 06:00 PM".
            assertEquals("12:00 PM - 06:00 PM", ((TextView) special.getChildAt(1).findViewById(R.id.hours_info)).getText().toString());
            int highlight = ContextCompat.getColor(run.current, R.color.main_color);
            assertEquals(highlight, todayName.getCurrentTextColor());
            assertNotEquals(highlight, otherName.getCurrentTextColor());
        } finally {
            write(APP, app);
        }
    }

    @Test
    public void myFavouritesListTheDevicesItemsAndToursAndOpenTheirPages() throws Exception {
        StartApp run = start();
        String items = read("museum/v1/item/favorites.json");
        String tours = read("museum/v1/tour/favorites.json");
        try {
            // The stand-in holds the favourites this device marked at an earlier start.
            String device = WSBase.getUniqueID(run.current);
            write("museum/v1/item/favorites.json", items.replace("1400aaaa0000f001", device));
            write("museum/v1/tour/favorites.json", tours.replace("1400aaaa0000f001", device));
            row(run, "My Favorites");

            String texts = run.texts();
            assertTrue(texts.contains("Artworks | Tours | Harbor at Dusk | Window, Winter Morning | Highlights"));
            // Only entries carrying this device's id are expected on the page, and these two
            // titles are not among them.
            assertFalse(texts.contains("Paper Boats"));
            assertFalse(texts.contains("Family Tour"));

            run.tapText("Harbor at Dusk");
            run.idle(10);
            // Tapping a favourite opens its full page; the idle lets the item's details load
            // first.
            assertTrue(page(run) instanceof ItemDetailsFragment);
            assertTrue(run.texts().contains("Harbor at Dusk"));
            run.current.onBackPressed();
            run.idle(10);

            run.tapText("Highlights");
            assertTrue(page(run) instanceof TourDetailsFragment);
            assertTrue(run.texts().contains("Highlights"));
        } finally {
            write("museum/v1/item/favorites.json", items);
            write("museum/v1/tour/favorites.json", tours);
        }
    }

    @Test
    public void infoPagesAndTheWebPagesOpenWithTheAppsAddresses() throws Exception {
        StartApp run = start();
        row(run, "Visit");
        assertTrue(run.texts().contains("Visit | Plan your visit | Accessibility"));
        run.tapText("Accessibility");
        assertTrue(page(run) instanceof InfoDetailsFragment);
        assertTrue(shadowOf(webView(run)).getLastLoadDataWithBaseURL().data.contains("Step-free entrance"));
        back(run);
        back(run);

        assertTrue(shadowOf(web(run, "Store")).getLastLoadedUrl().endsWith("/media/pages/store.html"));
        assertTrue(shadowOf(web(run, "Buy Tickets")).getLastLoadedUrl().endsWith("/media/pages/tickets.html"));
        assertTrue(shadowOf(web(run, "Membership")).getLastLoadedUrl().endsWith("/media/pages/membership.html"));
        assertEquals("file:///android_asset/privacy_en.html", shadowOf(web(run, "Privacy Policy")).getLastLoadedUrl());
        assertEquals("file:///android_asset/tc_en.html", shadowOf(web(run, "Terms of Use")).getLastLoadedUrl());

        row(run, "Donate");
        assertTrue(click(run, R.id.donate_ok_btn).getData().toString().endsWith("/media/pages/donate.html"));
    }

    @Test
    public void offlineContentIsCountedDeletedAndDownloadedAgain() throws Exception {
        StartApp run = start();
        // The first run has already stored the offline content; its file count and total bytes are
        // kept to compare after deleting and downloading again.
        File offline = FileHelper.getDownloadPath(run.current, "offline");
        int stored = offline.list().length;
        assertTrue(stored > 0);
        long size = 0;
        for (File file : offline.listFiles()) size += file.length();
        row(run, "Offline");
        assertTrue(page(run) instanceof DownloadFragment);
        // While the content is stored, the offer shows a size of 0.0B.
        assertTrue(run.texts().startsWith("Download the museum's content (0.0B)"));

        run.tapText("Delete content");
        run.idle(20);
        // Passes whether the folder was removed or only emptied.
        assertFalse(offline.exists() && offline.list().length > 0);
        assertFalse(run.texts().startsWith("Download the museum's content (0.0B)"));
        // The offer is the size of what was deleted, and stays so when the user deletes again.
        String offer = run.texts().split(" \\| ")[0];
        run.tapText("Delete content");
        run.idle(20);
        assertEquals(offer, run.texts().split(" \\| ")[0]);
        // DownloadUtils.showSize turns the bytes counted before deleting into the same text the
        // offer shows.
        assertTrue(offer, offer.startsWith("Download the museum's content (" + DownloadUtils.showSize(size) + ")"));

        run.tap(R.id.download_start);
        // Polls for at most 100 idle steps until the page leaves DownloadFragment, which it does
        // when the download ends.
        for (int step = 0; step < 100 && page(run) instanceof DownloadFragment; step++) run.idle(1);
        // The same number of files is back as at the start.
        assertEquals(stored, offline.list().length);
        assertTrue(rows(run).contains("Offline"));
    }

    @Test
    public void settingsStoreTheChoicesAskThePermissionsAndDownloadAudioAndArFiles() throws Exception {
        StartApp run = start();
        row(run, "Settings");

        ((Spinner) run.find(R.id.font_size)).setSelection(2);
        ((SeekBar) run.find(R.id.nearby_sensitivity_bar)).setProgress(4);
        run.tap(R.id.show_section_switch);
        run.idle(5);
        // Spinner position 2 is stored as 114 percent, and bar progress 4 as a sensitivity of 1.5.
        assertEquals(114, SettingsManager.getFontScaleInPercent());
        assertEquals(1.5f, SettingsManager.getNearbySensitivity(), 0.001f);
        // The label has two spaces between the name and the value.
        assertEquals("Nearby sensitivity  1.5", ((TextView) run.find(R.id.nearby_sensitivity)).getText().toString());
        assertFalse(SettingsManager.getShowSectionSwitch());

        run.tap(R.id.show_permissions);
        // The permissions button asks for fine location among the permissions it requests.
        assertTrue(List.of(shadowOf(run.current).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));

        run.tap(R.id.download_audio);
        // Each download asks first; yes_button confirms it.
        run.tap(R.id.yes_button);
        File audios = AudioDownloader.getDownloadPath(run.current);
        // Waits until five audio files are complete, since count skips files still being written.
        for (int step = 0; step < 100 && count(audios) < 5; step++) run.idle(1);
        assertTrue(new File(AudioDownloader.getPathFromUrl(run.current, url("/media/audio/welcome-1410.mp3"))).length() > 0);

        run.tap(R.id.download_ar_assets);
        run.tap(R.id.yes_button);
        File bundle = new File(VuforiaTargetsDownloader.getPathFromUrl(run.current, url("/media/ar/harbor-1413.bundle")));
        File video = new File(VuforiaTargetsDownloader.getPathFromUrl(run.current, url("/media/ar/harbor-1413.mp4")));
        for (int step = 0; step < 100 && !video.exists(); step++) run.idle(1);
        // The bundle is compared byte count for byte count with the file StandIn serves.
        assertEquals(Files.size(StandIn.data("media/ar/harbor-1413.bundle").toPath()), bundle.length());
        assertTrue(video.length() > 0);
        // The file for a newer app version is left out.
        assertFalse(new File(VuforiaTargetsDownloader.getPathFromUrl(run.current, url("/media/ar/harbor-1415.bundle"))).exists());
    }

    @Test
    public void aLanguageChangeRestartsThroughTheSplashAndDownloadsInThatLanguage() throws Exception {
        // The default locale is saved because the language change alters it for the whole JVM.
        Locale before = Locale.getDefault();
        try {
            StartApp run = start();
            MiniAppActivity first = (MiniAppActivity) run.current;
            row(run, "Settings");
            // Default, English, then the app's languages: en, es.
            ((Spinner) run.find(R.id.language)).setSelection(3);
            // One idle step is enough for the language change to start the splash and finish the
            // old activity.
            run.idle(1);
            assertTrue(run.current instanceof SplashActivity);
            assertTrue(first.isFinishing());

            // The splash downloads the museum again; the user already has its media.
            for (int step = 0; step < 300 && !(run.current instanceof MiniAppActivity); step++) {
                // Cancelling each download prompt that appears lets the splash carry on to the
                // mini app.
                if (run.find(R.id.download_cancel) != null) run.tap(R.id.download_cancel);
                run.idle(1);
            }
            assertTrue(run.current instanceof MiniAppActivity);
            assertEquals("es", SettingsManager.getLanguage());
            // The item table holds rows again after the download in the new language.
            assertTrue(DatabaseUtils.queryNumEntries(MuseumApp.getDatabase(), ItemDetailEntity.TABLE_NAME) > 0);

            more(run);
            // The Privacy Policy page now loads the Spanish asset.
            assertEquals("file:///android_asset/privacy_es.html", shadowOf(web(run, "Privacy Policy")).getLastLoadedUrl());
        } finally {
            // Clears the stored language, WSBase's language and the locale, so later tests run in
            // the default language.
            SettingsManager.setLanguage("");
            WSBase.resetLaunguage();
            Locale.setDefault(before);
        }
    }

    /** Starts the app, accepts the terms and opens the More tab. */
    private static StartApp start() throws Exception {
        StartApp run = new StartApp();
        run.run();
        // Only the terms are accepted; tests that need other dialogs dismissed do it themselves.
        run.tap(R.id.accept);
        more(run);
        return run;
    }

    /** The user taps the last tab of the bottom menu, More. */
    private static void more(StartApp run) throws Exception {
        View menu = run.find(R.id.menu_view);
        // 90% of the menu's width falls on its last tab, More.
        float x = menu.getWidth() * 0.9f;
        float y = menu.getHeight() / 2f;
        // A down and an up at the same point make a tap that the menu's own touch handling
        // receives.
        menu.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        menu.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        run.idle(10);
    }

    /** The More list's row titles, scrolling through it. */
    private static List<String> rows(StartApp run) throws Exception {
        RecyclerView list = run.find(R.id.list);
        List<String> rows = new ArrayList<>();
        // Scrolling to each position first makes the RecyclerView bind a holder for it; off-screen
        // rows have none, and the lookup would return null.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            run.idle(1);
            rows.add(((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.title)).getText().toString());
        }
        return rows;
    }

    /** The user scrolls the More list to the row and taps it. */
    private static void row(StartApp run, String title) throws Exception {
        // Row positions come from a fresh read of the titles, so renamed or hidden rows are
        // handled.
        int position = rows(run).indexOf(title);
        RecyclerView list = run.find(R.id.list);
        list.scrollToPosition(position);
        run.idle(1);
        run.tap(list.findViewHolderForAdapterPosition(position).itemView);
        run.idle(10);
    }

    /** Opens the row's web page and returns its WebView. */
    private static WebView web(StartApp run, String title) throws Exception {
        row(run, title);
        WebView web = webView(run);
        // The WebView is returned after going back; it keeps the URL it last loaded, which the
        // callers check.
        back(run);
        return web;
    }

    private static void back(StartApp run) throws Exception {
        run.current.onBackPressed();
        run.idle(10);
    }

    /** The user taps the view; returns the intent it started for another app. */
    private static Intent click(StartApp run, int id) throws Exception {
        run.find(id).performClick();
        // The intent is taken from the application's list of started activities; assertNotNull
        // fails the test if the tap started nothing.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        run.idle(5);
        return started;
    }

    private static Fragment page(StartApp run) {
        return ((FragmentActivity) run.current).getSupportFragmentManager().findFragmentById(R.id.content);
    }

    private static WebView webView(StartApp run) {
        // The first WebView found in the page's view tree.
        return (WebView) StartApp.first(page(run).getView(), view -> view instanceof WebView);
    }

    private static int count(File dir) {
        // Partial files ending in .tmp_downloading are not counted; a missing folder counts as
        // zero.
        String[] files = dir.list((d, name) -> !name.endsWith(".tmp_downloading"));
        return files == null ? 0 : files.length;
    }

    private static String url(String media) {
        // Media files live on the service's base address without its "/api" part.
        return System.getProperty("museum.ws.base").replace("/api", "") + media;
    }

    private static String read(String path) throws Exception {
        // Reads a file from StandIn's data directory, the same one the app is served from.
        return Files.readString(StandIn.data(path).toPath());
    }

    private static void write(String path, String text) throws Exception {
        Path file = StandIn.data(path).toPath();
        // Overwrites the file in place; callers keep the old text to write it back.
        Files.writeString(file, text);
    }
}
