package com.syrato.museumibeacon.miniapp;

import static com.syrato.museumibeacon.miniapp.MiniSectionsTest.ITEM_CIRCLE;
import static com.syrato.museumibeacon.miniapp.MiniSectionsTest.badge;
import static com.syrato.museumibeacon.miniapp.MiniSectionsTest.page;
import static com.syrato.museumibeacon.miniapp.MiniSectionsTest.start;
import static com.syrato.museumibeacon.miniapp.MiniSectionsTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.StartApp;
import com.syrato.museumibeacon.entities.TourItemEntity;
import com.syrato.museumibeacon.miniapp.fragment.tours.MiniDirectionStop;
import com.syrato.museumibeacon.miniapp.fragment.tours.MiniInfoStop;
import com.syrato.museumibeacon.miniapp.fragment.tours.MiniTourDetailFragment;
import com.syrato.museumibeacon.miniapp.fragment.tours.MiniTourMapFragment;
import com.syrato.museumibeacon.miniapp.fragment.tours.MiniTourProgressView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * The mini app's tours, from the start: the tours tab and a tour's overview, the tour step by
 * step in both of its page layouts with each stop's audio played by the app's player, and the
 * tour's stops on the section maps.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MiniToursTest {

    /** What the app's media player was given to play, in order. */
    static final List<DataSource> played = new ArrayList<>();

    @Before
    public void setUp() {
        decoder();
    }

    /** The device's decoder: every audio the stand-in serves lasts 40 s. */
    static void decoder() {
        played.clear();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(40000, 0);
        });
    }

    @Test
    public void theToursTabListsTheToursAndATourShowsItsOverview() throws Exception {
        StartApp app = start(2);
        assertTrue(app.texts().startsWith("Highlights | Self-guided | Family Tour | Self-guided | Sculpture Walk | Self-guided"));

        app.tapText("Highlights");
        assertTrue(page(app) instanceof MiniTourDetailFragment);
        String shown = app.texts();
        for (String text : new String[]{"Free", "30 min", "Starting location: Lobby", "The museum's best known works in half an hour.",
                "Harbor at Dusk", "Window, Winter Morning"}) {
            assertTrue(shown, shown.contains(text));
        }
        for (int button : new int[]{R.id.start, R.id.download_btn, R.id.map_button}) {
            assertNotNull(app.find(button));
        }
    }

    @Test
    public void aTourTakenStopByStopGoesNextPreviousAndFinishesAndPlaysEachStopsAudio() throws Exception {
        StartApp app = start(2);
        app.tapText("Highlights");
        app.tap(R.id.start);
        View steps = page(app).getView();
        assertStep(app, 0, "Harbor at Dusk", View.INVISIBLE, "Next Stop", 0);
        // The stop's own audio.
        play(app, TourItemEntity.read(2011).getAudio().getAudio());

        app.tap(steps.findViewById(R.id.next_step));
        assertStep(app, 1, "Window, Winter Morning", View.VISIBLE, "Finish", 1);
        // A stop without audio of its own plays its item's.
        play(app, TourItemEntity.read(2012).getItem().getAudioEntity().getAudio());

        app.tap(steps.findViewById(R.id.prev_step));
        assertStep(app, 0, "Harbor at Dusk", View.INVISIBLE, "Next Stop", 0);

        app.tap(steps.findViewById(R.id.next_step));
        app.tap(steps.findViewById(R.id.next_step));
        assertTrue(page(app) instanceof MiniTourDetailFragment);
        assertTrue(app.texts(), app.texts().startsWith("Highlights"));
    }

    @Test
    public void aTourWithDirectionsShowsTheWayBeforeEachStopAndPlaysItsAudio() throws Exception {
        StartApp app = start(2);
        app.tapText("Sculpture Walk");
        app.tap(R.id.start);
        View steps = page(app).getView();
        // Two pages a stop, the way and then the stop; the start opens the first stop.
        assertEquals(4, ((ViewPager) steps.findViewById(R.id.pager)).getAdapter().getCount());
        assertStep(app, 1, "Bronze Heron", View.VISIBLE, "Next Stop", 0);
        assertTrue(stop(app) instanceof MiniInfoStop);

        app.tap(steps.findViewById(R.id.next_step));
        assertStep(app, 2, "Paper Boats", View.VISIBLE, "Next Stop", 1);
        assertTrue(stop(app) instanceof MiniDirectionStop);
        play(app, TourItemEntity.read(1222).getTransition_audio().getAudio());

        app.tap(steps.findViewById(R.id.next_step));
        assertStep(app, 3, "Paper Boats", View.VISIBLE, "Finish", 1);
        assertTrue(stop(app) instanceof MiniInfoStop);

        for (int i = 0; i < 3; i++) app.tap(steps.findViewById(R.id.prev_step));
        assertStep(app, 0, "Bronze Heron", View.INVISIBLE, "Next Stop", 0);
        assertTrue(stop(app) instanceof MiniDirectionStop);
        assertEquals(View.VISIBLE, stop(app).getView().findViewById(R.id.intro_map).getVisibility());
    }

    @Test
    public void aToursMapShowsItsSectionsAndNumbersItsStopsOnThem() throws Exception {
        StartApp app = start(2);
        app.tapText("Sculpture Walk");
        app.tap(R.id.map_button);
        assertTrue(page(app) instanceof MiniTourMapFragment);
        String shown = app.texts();
        assertTrue(shown, shown.contains("Ground Floor | Sculpture Hall"));
        // The ground floor holds the second stop, and no other item.
        assertEquals(ITEM_CIRCLE, badge(app, 420, 260));
        assertEquals(0xFFC8C8C8, badge(app, 180, 300));

        app.tapText("Sculpture Hall");
        assertEquals(ITEM_CIRCLE, badge(app, 300, 250));

        // The Highlights' stops are on both floors: the ground floor's map comes first.
        for (int i = 0; i < 2; i++) {
            app.current.onBackPressed();
            app.idle(10);
        }
        app.tapText("Highlights");
        app.tap(R.id.map_button);
        shown = app.texts();
        assertTrue(shown, shown.contains("Ground Floor | Second Floor"));
    }

    /** The steps page shows that pager page, stop, previous button, next label and strip circle. */
    static void assertStep(StartApp app, int pager, String stop, int previous, String next, int strip) {
        View steps = page(app).getView();
        assertEquals(pager, ((ViewPager) steps.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(stop, ((TextView) stop(app).getView().findViewById(R.id.item_title)).getText().toString());
        assertEquals(previous, steps.findViewById(R.id.prev_step).getVisibility());
        assertEquals(next, ((TextView) steps.findViewById(R.id.next_step)).getText().toString());
        assertEquals(strip, ((MiniTourProgressView) steps.findViewById(R.id.tour_progress)).getPosition());
    }

    /** The page of the steps pager that the user sees. */
    static Fragment stop(StartApp app) {
        ViewPager pager = page(app).getView().findViewById(R.id.pager);
        return page(app).getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + pager.getCurrentItem());
    }

    /** The user taps the shown stop's play button: the app's player plays that audio through. */
    static void play(StartApp app, String audio) throws Exception {
        View stop = stop(app).getView();
        TextView length = stop.findViewById(R.id.audio_length);
        app.tap(stop.findViewById(R.id.audio_play));
        until(app, () -> length.getText().toString().equals("00:40"));
        assertEquals(DataSource.toDataSource(audio), played.get(played.size() - 1));
        assertEquals("00:40", length.getText().toString());
    }
}
