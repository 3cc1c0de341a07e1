/*
 * Drives the full app under Robolectric from its start into the Tours tab, then checks a tour's
 * page and the audio, geo-map and question-and-answer tours. The checks read the app's views and
 * the records the server at museum.ws.base serves back afterwards. Every test calls openTours
 * first, directly or through startQuestionTour, because that call creates the StartApp and
 * MainActivity held in the fields app and main, which every helper reads. The @Before step sets
 * the secure ANDROID_ID and the media durations that the audio_length checks expect. served reads
 * back a museum/v1 list, which is how the tests see the favourites and tour results the app sent.
 */
package com.syrato.museumibeacon.fragments.tours;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.syrato.museumibeacon.MainActivity;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.StartApp;
import com.syrato.museumibeacon.VideoActivity;
import com.syrato.museumibeacon.entities.TourEntity;
import com.syrato.museumibeacon.fragments.items.GalleryPhotoFragment;
import com.syrato.museumibeacon.services.AudioPlayService;
import com.syrato.museumibeacon.utils.PointsHelper;
import com.syrato.museumibeacon.utils.SettingsManager;
import com.syrato.museumibeacon.ws.WSBase;
import com.syrato.museumibeacon.ws.WSSendFavoriteTour;
import com.syrato.museumibeacon.wsstub.StandIn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;

/**
 * The full app's tours, from MainActivity's Tours tab: a tour's page (times, guides, favourite),
 * the audio tours, the geo-map tour and the question-and-answer tour with its score.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ToursTest {

    /**
     * Set by openTours and read by every helper, so it is null until a test opens the tours.
     */
    private StartApp app;
    /**
     * The activity that runFullApp(null) returns; its current fragment and its back press drive
     * the page checks.
     */
    private MainActivity main;

    @Before
    public void device() {
        // The device has its id, and plays the audio it is given: a walk's is 15 seconds long,
        // any other 20 seconds.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f2b9c0e7a1d4386");
        // Robolectric's media player asks this provider for each data source's length: 15000 ms
        // for the two walk files and 20000 ms for any other, which the page shows as 00:15 and
        // 00:20.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(
                source.equals(audio("tour-1813-walk.mp3")) || source.equals(audio("tour-1816-walk.mp3")) ? 15000 : 20000, 0));
    }

    /**
     * Swaps the /api in museum.ws.base for /media/audio/ and appends the name, so a base ending in
     * /api gives .../media/audio/tour-1813-walk.mp3. replace changes every /api in the base, and
     * the app's source must equal the result exactly for the 15-second length to apply.
     */
    private static DataSource audio(String name) {
        return DataSource.toDataSource(System.getProperty("museum.ws.base").replace("/api", "/media/audio/") + name);
    }

    /** The app from its start to the tours list, opened from the home page's Tours tab. */
    private void openTours() throws Exception {
        // run starts the app, runFullApp(null) opens MainActivity with no push target, and tapping
        // the tab's text opens the tours list.
        app = new StartApp();
        app.run();
        main = app.runFullApp(null);
        app.tapText("Tours");
    }

    /** The user scrolls the tours list to the tour and taps it. */
    private void openTour(String name) throws Exception {
        ListView list = app.find(R.id.toursListView);
        for (int i = 0; i < list.getCount(); i++) {
            // Selecting the matching row scrolls it into the laid-out list before tapText looks
            // for the name. The loop does not stop at a match, so with two tours of the same name
            // the last one is selected.
            if (name.equals(((TourEntity) list.getItemAtPosition(i)).getName())) list.setSelection(i);
        }
        // Gives the list time to lay out its new position before the tap.
        app.idle(5);
        app.tapText(name);
    }

    /** A view of the stop on screen (the tour page's current row). */
    private <T extends View> T inStop(int id) {
        ViewGroup scroller = app.find(R.id.screen_scroller);
        // Only the last child of screen_scroller is searched, so an id that also occurs in earlier
        // rows resolves to the current stop's copy. findViewById returns null when that row lacks
        // the id.
        return scroller.getChildAt(scroller.getChildCount() - 1).findViewById(id);
    }

    private String text(View view) {
        // Casts without a check, so it suits only TextViews.
        return ((TextView) view).getText().toString();
    }

    /** The objects the stand-in now serves at museum/v1/path. */
    private static JSONArray served(String path) throws Exception {
        // A plain GET on the base plus /museum/v1/ and the path; the body is read whole as UTF-8,
        // and the try-with-resources closes the stream.
        try (InputStream in = new URL(System.getProperty("museum.ws.base") + "/museum/v1/" + path).openStream()) {
            // getJSONArray throws when the body has no objects key, which fails the calling test.
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("objects");
        }
    }

    @Test
    public void aTourPageShowsItsTimesAndFavouriteAndAGuidedTourAsksForTheGuideFirst() throws Exception {
        openTours();
        // This tour opens straight on its page, while Art Detective below first asks for a guide.
        openTour("Harbor Audio Tour");
        String page = app.texts();
        assertTrue(page, page.contains("Cost: Free | Duration: 25 min | Starting location: Lobby"));
        // The upcoming times of tour_time: the two of the next days, and today's while it is ahead.
        Calendar todays = Calendar.getInstance();
        todays.set(Calendar.HOUR_OF_DAY, 15);
        todays.set(Calendar.MINUTE, 0);
        // Today's 15:00 time counts only while the clock is still before it: at 10:00 three times
        // are expected, at 16:00 two. The calendar keeps the current seconds, so the comparison is
        // taken against 15:00 plus those seconds.
        int upcoming = System.currentTimeMillis() < todays.getTimeInMillis() ? 3 : 2;
        // The number of " at " separators, found as the parts minus one, is taken as the number of
        // times shown; a text holding three times splits into four parts.
        assertEquals(page, upcoming, text(app.find(R.id.upcoming_text)).split(" at ").length - 1);

        // Favourites are queried per tour and device, here tour 1801 and the id WSBase gives for
        // the activity.
        String device = "tour=1801&device=" + WSBase.getUniqueID(main);
        app.tap(R.id.favorite_button);
        // The first tap sends one favourite record to the server and stores a positive local entry
        // that WSSendFavoriteTour.getFavorite reads.
        assertEquals(1, served("tour/favorites/?" + device).length());
        assertTrue(WSSendFavoriteTour.getFavorite(1801) > 0);
        // A second tap removes the record, so the served list is empty again.
        app.tap(R.id.favorite_button);
        assertEquals(0, served("tour/favorites/?" + device).length());

        main.onBackPressed();
        // Back on the list, idling lets it show before openTour searches it.
        app.idle(10);
        openTour("Art Detective");
        // The two guide names and the button appear in this order in the page's texts.
        assertTrue(app.texts(), app.texts().contains("Maya Ortiz | Sam Lee | Select guide"));
        // The select button stays disabled until a guide is tapped.
        assertFalse(app.find(R.id.select_guide).isEnabled());
        app.tapText("Sam Lee");
        app.tap(R.id.select_guide);
        // Once a guide is chosen, the same tour opens in TourDetailsFragment.
        assertTrue(main.getCurrentFragment() instanceof TourDetailsFragment);
        assertTrue(app.texts(), app.texts().contains("Art Detective"));
    }

    @Test
    public void anAudioTourPlaysEachStopThroughTheAudioServiceAndOffersItsPhotosVideoAndCoupon() throws Exception {
        // The museum gives a coupon with the sculpture of the tour's second stop.
        File coupons = StandIn.data("museum/v1/coupon.json");
        // The coupon file may be absent. In that case before is null and a new {objects: []} is
        // filled instead.
        byte[] before = coupons.exists() ? Files.readAllBytes(coupons.toPath()) : null;
        JSONObject served = before == null ? new JSONObject().put("objects", new JSONArray()) : new JSONObject(new String(before, StandardCharsets.UTF_8));
        // Coupon 1891 for app 49, linked to item 102, the second stop's sculpture, is appended to
        // whatever coupons were there.
        served.getJSONArray("objects").put(new JSONObject().put("id", 1891).put("app", 49).put("name", "A paper boat to take home")
                .put("description", "Fold one at the desk.").put("items", new JSONArray().put(102)));
        Files.writeString(coupons.toPath(), served.toString());
        // The user has the app online (Settings), so it fetches the coupons at its start.
        SettingsManager.setOfflineMode(false);
        try {
            // The coupons are fetched during openTours, so the file is put back right after that
            // call, even if the start throws.
            openTours();
        } finally {
            // When the file did not exist before, the one this test wrote is deleted.
            if (before == null) Files.delete(coupons.toPath());
            else Files.write(coupons.toPath(), before);
        }
        try {
            // Both offline switches return to on whatever the tour does, the one in
            // SettingsManager and the one in WSBase.
            takeTheAudioTour();
        } finally {
            SettingsManager.setOfflineMode(true);
            WSBase.setOfflineMode(true);
        }
    }

    private void takeTheAudioTour() throws Exception {
        openTour("Upstairs Walk");
        app.tap(R.id.start_tour_button);
        // The service is fetched once, and the same instance is checked as the stops change.
        AudioPlayService player = app.service(AudioPlayService.class);

        // The first stop is the walk to the sculpture, with its own audio.
        assertEquals("1", text(inStop(R.id.number)));
        app.tap(inStop(R.id.audio_play));
        // Idling lets the service prepare and start the walk audio, whose length comes from the
        // @Before provider.
        app.idle(10);
        assertTrue(player.isPlaying());
        assertEquals("00:15", text(inStop(R.id.audio_length)));

        // The next stop stops the walk's audio and plays its own.
        app.tap(R.id.next);
        assertEquals("Paper Boats", text(inStop(R.id.item_title)));
        // Moving on stops the previous stop's audio before the user plays the new one.
        assertFalse(player.isPlaying());
        app.tap(inStop(R.id.audio_play));
        app.idle(10);
        assertTrue(player.isPlaying());
        assertEquals("00:20", text(inStop(R.id.audio_length)));

        // Its photos, and back to the same stop.
        app.tap(inStop(R.id.gallery_button));
        // The gallery opens over the tour page, titled with the stop's artwork.
        assertTrue(main.getCurrentFragment() instanceof GalleryPhotoFragment);
        assertTrue(app.texts(), app.texts().startsWith("Paper Boats"));
        main.onBackPressed();
        app.idle(10);
        // Back returns to the same stop, not to the tour's first one.
        assertEquals("Paper Boats", text(inStop(R.id.item_title)));
        // prev then next checks that moving works both ways and lands on Paper Boats again for the
        // favourite step.
        app.tap(R.id.prev);
        assertEquals("1", text(inStop(R.id.number)));
        app.tap(R.id.next);

        // The favourite shows the coupon and is sent.
        app.tap(inStop(R.id.favorite_button));
        // Favouriting item 102 shows coupon 1891's name and sends an item favourite for this
        // device.
        assertTrue(app.texts(), app.texts().contains("A paper boat to take home"));
        assertEquals(1, served("item/favorites/?item=102&device=" + WSBase.getUniqueID(main)).length());

        // Its video.
        inStop(R.id.video_button).performClick();
        // peekNextStartedActivity reads the intent the click started without consuming it; its
        // component must name VideoActivity.
        Intent video = shadowOf(main).peekNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
    }

    @Test
    public void aGeoMapTourShowsTheWayToEachStopOnTheMap() throws Exception {
        openTours();
        openTour("Riverside Garden Walk");
        app.tap(R.id.start_tour_button);
        // The first stop of this geo-map tour shows its artwork.
        assertEquals("Harbor at Dusk", text(inStop(R.id.item_title)));
        app.tap(R.id.next);
        // The way to the second stop: its map and the walking audio.
        assertEquals("Paper Boats", StartApp.<Marker>onMap(StartApp.map(inStop(R.id.geo_map)), "markers").get(0).getTitle());
        assertEquals("Paper Boats", text(inStop(R.id.item_title)));
        assertEquals("2", text(inStop(R.id.number)));
        app.tap(inStop(R.id.audio_play));
        app.idle(10);
        assertTrue(app.service(AudioPlayService.class).isPlaying());
        // The way to the stop plays walk audio, hence the 15-second length.
        assertEquals("00:15", text(inStop(R.id.audio_length)));
        app.tap(R.id.next);
        // The stop after its way shows the same artwork, and as the tour's last it shows finish.
        assertEquals("Paper Boats", text(inStop(R.id.item_title)));
        assertTrue(app.find(R.id.finish).isShown());
    }

    @Test
    public void backOnTheFirstStopOfATwoStopTourTheUserCanGoNextAgain() throws Exception {
        openTours();
        openTour("Harbor Audio Tour");
        app.tap(R.id.start_tour_button);
        app.tap(R.id.next);
        // With two stops, one next reaches the last stop, which shows finish.
        assertTrue(app.find(R.id.finish).isShown());
        app.tap(R.id.prev);
        assertEquals("Harbor at Dusk", text(inStop(R.id.item_title)));
        assertTrue(main.findViewById(R.id.next).isShown());
        // prev must bring next back and hide finish, so the user can move on again.
        assertFalse(main.findViewById(R.id.finish).isShown());
    }

    @Test
    public void aTourWhoseFirstStopHasNoAudioStopsTheAudioOfAnEarlierTour() throws Exception {
        openTours();
        openTour("Harbor Audio Tour");
        app.tap(R.id.start_tour_button);
        app.tap(inStop(R.id.audio_play));
        app.idle(10);
        AudioPlayService player = app.service(AudioPlayService.class);
        assertTrue(player.isPlaying());
        // Back to the tours list: the service plays on.
        main.onBackPressed();
        app.idle(10);
        main.onBackPressed();
        app.idle(10);
        // The same player instance must still be playing after both presses.
        assertTrue(player.isPlaying());

        openTour("Riverside Garden Walk");
        app.tap(R.id.start_tour_button);
        app.tap(R.id.next);
        app.show();
        // Reaching the second stop of another tour must have stopped the first tour's audio.
        assertFalse(player.isPlaying());
        assertEquals("Paper Boats", text(inStop(R.id.item_title)));
        assertEquals("2", text(inStop(R.id.number)));
    }

    @Test
    public void inTheGroundsAGeoMapTourStopsMapDrawsTheWayFromTheVisitorAlongThePaths() throws Exception {
        openTours();
        // Called before the tour opens, so the stop's map is built with the visitor in the
        // grounds.
        app.inTheGrounds();
        openTour("Riverside Garden Walk");
        app.tap(R.id.start_tour_button);
        app.tap(R.id.next);
        app.show();

        GoogleMap map = StartApp.map(inStop(R.id.geo_map));
        // From the visitor, round the paths' corner, to the stop.
        List<LatLng> way = StartApp.<Polyline>onMap(map, "lines").get(0).getPoints();
        assertEquals(40.7408, way.get(0).latitude, 1e-5);
        assertEquals(40.7413, way.get(2).latitude, 1e-5);
        assertEquals(40.7416, way.get(way.size() - 1).latitude, 1e-5);
    }

    /** The user picks the guide of the question-and-answer tour and starts it. */
    private void startQuestionTour() throws Exception {
        openTours();
        openTour("Art Detective");
        // The same guide as in the first test, whose id 1832 the sent results carry.
        app.tapText("Sam Lee");
        app.tap(R.id.select_guide);
        app.tap(R.id.start_tour_button);
    }

    /** The user opens the stop of the stops grid at that position. */
    private void openStop(int position) throws Exception {
        // The position counts the grid's laid-out children, so it matches the stop index only
        // while the first stop is laid out first.
        app.tap(((ViewGroup) app.find(R.id.list)).getChildAt(position));
    }

    private void answer(String answer) throws Exception {
        // The answer is picked between solve_problem and next_step; callers then check the result
        // text.
        app.tap(R.id.solve_problem);
        app.tapText(answer);
        app.tap(R.id.next_step);
    }

    /** The icon the stops grid shows at that position. */
    private int stopIcon(int position) {
        ImageView icon = ((ViewGroup) app.find(R.id.list)).getChildAt(position).findViewById(R.id.icon);
        // Gives the resource id the drawable was created from, so the tests compare it with
        // R.drawable constants.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /** What the app sent to tour_guides/results in this tour's session. */
    private JSONArray results() throws Exception {
        // The session uuid comes from tour 1804 and guide 1832, so only this tour's records with
        // this guide are read.
        return served("tour_guides/results/?uuid=" + PointsHelper.getTourSession(1804, 1832));
    }

    @Test
    public void aQuestionTourLeadsThroughItsStopsAndSendsTheAnswer() throws Exception {
        startQuestionTour();
        assertTrue(main.getCurrentFragment() instanceof TourStopsFragment);
        assertTrue(app.texts(), app.texts().startsWith("Tour Stops"));
        assertEquals(R.drawable.icon_question, stopIcon(0));
        // The start of the tour with this guide.
        assertEquals(1, results().length());
        // Starting the tour sends one record, and it carries tour_start_date.
        assertTrue(results().getJSONObject(0).has("tour_start_date"));

        openStop(0);
        // The first stop takes four screens: directions, overview, learn and question, each
        // reached by next_step.
        assertTrue(main.getCurrentFragment() instanceof TourStopDirectionsFragment);
        assertTrue(app.texts(), app.texts().startsWith("Harbor at Dusk"));
        app.tap(R.id.next_step);
        assertTrue(main.getCurrentFragment() instanceof TourStopOverviewFragment);
        assertTrue(app.texts(), app.texts().startsWith("Harbor at Dusk"));
        app.tap(R.id.next_step);
        assertTrue(main.getCurrentFragment() instanceof TourStopLearnFragment);
        assertTrue(app.texts().contains("Painters of the harbor counted every boat they saw."));
        app.tap(R.id.next_step);
        assertTrue(main.getCurrentFragment() instanceof TourStopQuestionFragment);
        answer("Three");
        assertTrue(app.texts(), app.texts().contains("Correct! | Three"));
        // The right answer's audio plays on its own.
        app.idle(10);
        // Idling lets the right answer's audio start with no tap.
        assertTrue(app.service(AudioPlayService.class).isPlaying());
        JSONObject sent = results().getJSONObject(1);
        assertEquals(1817, sent.getInt("tour_stop_id"));
        assertEquals(1882, sent.getInt("tour_stop_answer_id"));
        assertTrue(sent.getBoolean("tour_stop_answer"));
        // The answer is the second record: stop 1817, answer 1882, marked right, under guide 1832.
        assertEquals(1832, sent.getInt("tour_guide_id"));

        app.tap(R.id.next_step);
        assertTrue(main.getCurrentFragment() instanceof TourStopsFragment);
        // Back on the grid, the first stop's icon has turned to icon_correct.
        assertEquals(R.drawable.icon_correct, stopIcon(0));
    }

    @Test
    public void aStopScoresItsFirstAnswerOnlyAndTheTourEndsWhenEveryStopIsAnswered() throws Exception {
        startQuestionTour();
        // The second stop has only its question.
        openStop(1);
        // The second stop opens straight on its question.
        assertTrue(main.getCurrentFragment() instanceof TourStopQuestionFragment);
        answer("A door");
        assertTrue(app.texts(), app.texts().contains("Incorrect! | A door"));
        // Trying again scores nothing more.
        app.tap(R.id.try_again);
        answer("A window");
        assertTrue(app.texts(), app.texts().contains("Correct! | A window"));
        // The retry adds no record. The results stay at two, the start and the first answer marked
        // wrong, and the points stay at zero, although the screen now says Correct.
        assertEquals(2, results().length());
        assertFalse(results().getJSONObject(1).getBoolean("tour_stop_answer"));
        assertEquals(0, PointsHelper.getToursPoints());
        app.tap(R.id.next_step);
        // The stop keeps its wrong icon from the first answer.
        assertEquals(R.drawable.icon_wrong, stopIcon(1));

        openStop(0);
        // Three next_step taps pass the first stop's directions, overview and learn screens.
        app.tap(R.id.next_step);
        app.tap(R.id.next_step);
        app.tap(R.id.next_step);
        answer("Three");
        // That stop's right first answer gives the tour's only point.
        assertEquals(1, PointsHelper.getToursPoints());
        // Back at the stops with every stop answered, the tour's end is sent.
        app.tap(R.id.next_step);
        JSONArray sent = results();
        // Four records in all: the start, the two answers and the end, which carries
        // tour_end_date.
        assertEquals(4, sent.length());
        assertTrue(sent.getJSONObject(3).has("tour_end_date"));
    }
}
