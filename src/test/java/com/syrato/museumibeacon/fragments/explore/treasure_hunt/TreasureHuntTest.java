package com.syrato.museumibeacon.fragments.explore.treasure_hunt;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.estimote.coresdk.recognition.packets.Beacon;
import com.estimote.coresdk.service.BeaconManager;
import com.syrato.museumibeacon.MainActivity;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.StartApp;
import com.syrato.museumibeacon.utils.PointsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The treasure hunt from the explore page: the hunts' list, the intro, the puzzle game whose
 * pieces the beacons near the items open, the hint, the question, the congratulation and the
 * coupon.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TreasureHuntTest {

    private static final UUID MUSEUM = UUID.fromString("4f1c2e8a-7b3d-4c59-9e21-6a0d5b8f3c17");

    private StartApp app;
    private MainActivity main;

    @Test
    public void theHintFindsTheItemOnlyWhenItsBeaconIsHeardAndOnlyTheRightAnswerCounts() throws Exception {
        openGame();
        // Not found: the hint of the first piece closes without its item near.
        tapPiece(0);
        assertTrue(app.texts(), app.texts().contains("Ground Floor, in the Harbor Gallery"));
        closeHint();
        assertTrue(app.texts(), app.texts().contains("0 of 6"));

        // Found: by the harbor gallery's beacon the hint tells so, and the piece opens.
        tapPiece(0);
        hear(new Beacon(MUSEUM, 1, 11, -60, -62));
        assertTrue(app.texts(), app.texts().contains("You found it!"));
        tapInLatestDialog("OK");
        closeHint();
        frame();
        assertTrue(app.texts(), app.texts().contains("Harbor at Dusk"));
        app.tap(R.id.solve_the_puzzle);
        assertTrue(app.texts(), app.texts().contains("What lights the harbor in this painting?"));

        // A wrong answer is not counted; the right one is.
        answer("The moon");
        assertFalse(PointsHelper.foundedTreasureHuntFlowItem(101));
        Thread.sleep(1300);
        app.idle(13);
        answer("A lighthouse");
        app.tap(R.id.check_button);
        frame();
        assertTrue(PointsHelper.foundedTreasureHuntFlowItem(101));
        // The same beacon tells of the lantern clock: its piece opens next.
        assertTrue(app.texts(), app.texts().contains("Lantern Clock"));
        assertFalse(PointsHelper.foundedTreasureHuntFlowItem(1721));
    }

    @Test
    public void findingAllSixTreasuresShowsTheWholePictureAndSavesTheAwardedCoupon() throws Exception {
        openGame();
        // Walking through both floors, the radio hears every beacon near the treasures.
        Beacon[] treasures = {new Beacon(MUSEUM, 1, 1, -60, -62), new Beacon(MUSEUM, 1, 2, -60, -62),
                new Beacon(MUSEUM, 1, 11, -60, -62), new Beacon(MUSEUM, 1, 12, -60, -62)};
        Map<String, String> answers = Map.of("Harbor at Dusk", "A lighthouse", "Paper Boats", "Paper",
                "Window, Winter Morning", "Frost", "River Sounds", "One year", "Lantern Clock", "A candle",
                "Brass Compass", "North");
        for (int found = 0; found < 6; found++) {
            hear(treasures);
            frame();
            String item = ((TextView) app.find(R.id.item_name)).getText().toString();
            app.tap(R.id.solve_the_puzzle);
            answer(answers.get(item));
            app.tap(R.id.check_button);
        }
        frame();
        frame();
        assertTrue(main.getCurrentFragment() instanceof TreasureHuntFlowFragment);
        app.tap(R.id.see_your_coupon);
        assertTrue(app.texts(), app.texts().contains("A free coffee"));

        // The coupon is saved for this device at the web service, among the devices' actions.
        String base = System.getProperty("museum.ws.base");
        try (InputStream in = new URL(base + "/museum/v1/coupon/actions/?coupon=1735").openStream()) {
            String actions = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(actions, actions.contains("\"coupon\":1735") && actions.contains("\"saved\":true"));
        }
    }

    /** Starts the full app and plays River Treasures from the explore page. */
    private void openGame() throws Exception {
        app = StartApp.openFromMenu("Explore");
        main = (MainActivity) app.current;
        app.idle(10);
        RecyclerView options = app.find(R.id.options_list);
        options.scrollToPosition(4);
        app.idle(2);
        app.tapText("Treasure hunt");
        app.show();
        assertTrue(main.getCurrentFragment() instanceof TreasureHuntListFragment);
        assertTrue(app.texts(), app.texts().startsWith("Treasure Hunt | River Treasures | Family Trail"));
        app.tapText("River Treasures");
        app.show();
        assertTrue(main.getCurrentFragment() instanceof TreasureHuntFlowFragment);
        assertTrue(app.texts(), app.texts().startsWith("Follow the hints to find the hidden treasure."));
        app.tap(R.id.start);
        frame();
        frame();
        assertTrue(app.texts(), app.texts().contains("0 of 6"));
    }

    /** Lets the puzzle's animations run their 700 ms and draws the screen. */
    private void frame() throws Exception {
        app.show();
        Thread.sleep(800);
        app.idle(3);
        app.show();
    }

    /** Taps the puzzle's piece: 0 and 1 on the top row, 2 and 3 in the middle, 4 and 5 below. */
    private void tapPiece(int piece) throws Exception {
        View puzzle = app.find(R.id.puzzle_view);
        float x = puzzle.getWidth() * (piece % 2 == 0 ? 0.25f : 0.75f);
        float y = puzzle.getHeight() * (piece / 2 * 2 + 1) / 6f;
        long now = SystemClock.uptimeMillis();
        puzzle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        puzzle.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        app.idle(10);
        app.show();
    }

    /** The user leaves the hint with the back key. */
    private void closeHint() throws Exception {
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TreasureHuntFlowHint) ((DialogFragment) f).getDialog().onBackPressed();
        }
        app.idle(10);
        app.show();
    }

    /** Taps the text in the dialog shown last. */
    private void tapInLatestDialog(String text) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        app.tap(found.get(0));
        app.show();
    }

    /** Ticks the answer with that text and checks the answers. */
    private void answer(String text) throws Exception {
        app.tapText(text);
        app.tap(R.id.check_button);
        app.show();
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
        app.show();
    }
}
