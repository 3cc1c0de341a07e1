package com.syrato.museumibeacon.fragments.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.StartApp;
import com.syrato.museumibeacon.VideoActivity;
import com.syrato.museumibeacon.fragments.ShareFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The photo puzzle and the personality test, each played from the games list as a user plays it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = FullApp.DeviceMediaStore.class)
public class GamesTest {

    @Test
    public void thePhotoPuzzleCountsTheTilesSlidAndCongratulatesWhenThePictureIsWhole() throws Exception {
        FullApp.run(new String[0], new String[]{"games", "Games"}, run -> {
            FullApp.menu(run, "Games");
            FullApp.row(run, R.id.list, "Harbor at Dusk puzzle");
            run.tap(R.id.start_puzzle);
            PuzzleView puzzle = run.find(R.id.puzzle);
            // The picture comes in and is shuffled while the board is drawn.
            for (int i = 0; i < 50 && (ReflectionHelpers.getField(puzzle, "bmp") == null || (int) ReflectionHelpers.getField(puzzle, "shuffle_count") > 0); i++) {
                FullApp.draw(puzzle);
                run.idle(1);
            }
            run.show();
            int[] board = ReflectionHelpers.getField(puzzle, "positions");
            int empty = index(board, -1);
            // A tile away from the gap does not move; one beside it does, and counts a step.
            slide(run, puzzle, empty == 0 || empty == 1 || empty == 3 ? 8 : 0);
            assertEquals(0, (int) ReflectionHelpers.getField(puzzle, "step_count"));
            // A tap whose finger lifts a few pixels off still moves the tile beside the gap.
            slide(run, puzzle, empty % 3 > 0 ? empty - 1 : empty + 1, 3);
            assertEquals(1, (int) ReflectionHelpers.getField(puzzle, "step_count"));
            for (int tile : solution(board.clone())) slide(run, puzzle, tile);
            assertTrue((int) ReflectionHelpers.getField(puzzle, "step_count") > 0);
            run.idle(10);
            run.show();
            assertTrue(FullApp.page(run) instanceof PuzzleCongratulationFragment);
            assertTrue(run.texts(), run.texts().startsWith("Congratulations!"));
        });
    }

    @Test
    public void thePersonalityTestAddsUpTheAnswersRanksAndOffersItsVideoShareAndSelfie() throws Exception {
        FullApp.run(new String[0], new String[]{"games", "Games"}, run -> {
            FullApp.menu(run, "Games");
            run.tapText("Which painter are you?");
            run.tap(R.id.take_a_test);
            // Nothing chosen: the question stays.
            run.tap(R.id.choose_this_answer);
            assertTrue(run.texts().contains("Where would you rather paint?"));
            for (String answer : new String[]{"By the sea at sunset", "Harbor blue", "A sketchbook"}) {
                run.tapText(answer);
                run.tap(R.id.choose_this_answer);
            }
            run.show();
            assertTrue(run.texts().contains("The Harbor Painter | You paint the light on the water!"));

            run.tapText("Video");
            assertTrue(run.current instanceof VideoActivity);
            // The user leaves the video for the result.
            run.current.finish();
            run.idle(5);
            run.tapText("Share");
            assertTrue(FullApp.page(run) instanceof ShareFragment);
            assertTrue(run.texts(), run.texts().contains("You paint the light on the water!"));
            FullApp.back(run);

            // A selfie in a frame comes back to the result.
            FullApp.photoDecodeTime();
            run.tapText("Selfie");
            run.tap(R.id.take_a_photo);
            run.idle(10);
            run.tap(R.id.share);
            run.show();
            assertTrue(FullApp.page(run) instanceof PersonalityTestResultFragment);
            assertTrue(run.texts(), run.texts().startsWith("The Harbor Painter | You paint the light on the water!"));
            assertNotNull(((ImageView) run.find(R.id.image_selfe)).getDrawable());
        });
    }

    /** The user taps the tile at that place on the board, and watches it slide. */
    private static void slide(StartApp run, PuzzleView puzzle, int place) throws Exception {
        slide(run, puzzle, place, 0);
    }

    /** As above, the finger lifted that many pixels right of and below where it pressed. */
    private static void slide(StartApp run, PuzzleView puzzle, int place, int jitter) throws Exception {
        Rect cell = ((Rect[]) ReflectionHelpers.getField(puzzle, "dstRect"))[place];
        puzzle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, cell.centerX(), cell.centerY(), 0));
        puzzle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, cell.centerX() + jitter, cell.centerY() + jitter, 0));
        Thread.sleep(300);
        FullApp.draw(puzzle);
        run.idle(1);
    }

    private static int index(int[] board, int tile) {
        for (int i = 0; i < board.length; i++) if (board[i] == tile) return i;
        return -1;
    }

    /** The places to tap, one after another, to put the board in order (searched breadth first). */
    private static int[] solution(int[] board) {
        Map<String, String> from = new HashMap<>();
        ArrayDeque<int[]> queue = new ArrayDeque<>();
        from.put(Arrays.toString(board), "");
        queue.add(board);
        String goal = Arrays.toString(new int[]{0, 1, 2, 3, 4, 5, 6, 7, -1});
        while (!from.containsKey(goal)) {
            int[] now = queue.remove();
            int gap = index(now, -1);
            for (int place : new int[]{gap - 3, gap + 3, gap % 3 > 0 ? gap - 1 : -1, gap % 3 < 2 ? gap + 1 : -1}) {
                if (place < 0 || place > 8) continue;
                int[] next = now.clone();
                next[gap] = now[place];
                next[place] = -1;
                if (from.putIfAbsent(Arrays.toString(next), Arrays.toString(now) + "|" + place) == null) queue.add(next);
            }
        }
        ArrayDeque<Integer> taps = new ArrayDeque<>();
        for (String state = goal; !from.get(state).isEmpty(); state = from.get(state).split("\\|")[0]) {
            taps.push(Integer.parseInt(from.get(state).split("\\|")[1]));
        }
        return taps.stream().mapToInt(Integer::intValue).toArray();
    }
}
