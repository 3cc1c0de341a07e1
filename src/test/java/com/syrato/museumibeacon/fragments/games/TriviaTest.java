/*
 * Two Robolectric tests play trivia from the Games entry through FullApp.run, tapping texts and
 * view ids on the same StartApp run in order and checking the points each screen shows. The first
 * plays a three-question game and checks the total against PointsHelper; the second picks a free
 * name and password for a trivia set, then reads its leaderboard. The answer and text helpers tap
 * and read views for both tests.
 */
package com.syrato.museumibeacon.fragments.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.StartApp;
import com.syrato.museumibeacon.utils.PointsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Trivia from the games list: a game with its intro pages and questions, scored by the answers
 * that are right; a trivia set with a leaderboard, which asks for a free name and its password.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TriviaTest {

    @Test
    public void aGameShowsItsIntroThenItsQuestionsAndScoresOnlyTheRightAnswers() throws Exception {
        FullApp.run(new String[0], new String[]{"games", "Games"}, run -> {
            FullApp.menu(run, "Games");
            run.tapText("Harbor Trivia");
            assertTrue(run.texts().contains("Welcome aboard"));
            // Two Next taps step past the intro pages, so the next tap lands on the first
            // question's answers.
            run.tap(R.id.next);
            run.tap(R.id.next);
            // One right answer among two: +10.
            answer(run, "Harbor at Dusk");
            assertEquals("+10", text(run, R.id.answer_points));
            run.tapText("Next Question");
            // Two right answers: one of them only is wrong, +0.
            answer(run, "Lighthouse Study");
            // With more than one right answer a tap only selects, so Check Answers is needed to
            // score the selection, and picking one of two gives +0.
            run.tapText("Check Answers");
            assertEquals("+0", text(run, R.id.answer_points));
            run.tapText("Next Question");
            answer(run, "A lighthouse");
            run.tapText("Finish");
            run.show();
            // The total is 10 + 0 + 10: the third answer adds the same 10 as the first.
            assertEquals("20", text(run, R.id.points));
            // The app's points, from userapp.
            assertEquals(20, PointsHelper.getAllPoints());
        });
    }

    @Test
    public void aTriviaSetAsksAFreeNameAndItsPasswordThenRanksThePlayerOnItsLeaderboard() throws Exception {
        FullApp.run(new String[0], new String[]{"games", "Games"}, run -> {
            FullApp.menu(run, "Games");
            FullApp.row(run, R.id.list, "Lighthouse Quiz");
            FullApp.type(run, R.id.name, "Marta");
            // The taken name shows this message and is typed over with a free one.
            assertTrue(run.texts().contains("This username is already taken."));
            FullApp.type(run, R.id.name, "Ann_Lee");
            FullApp.type(run, R.id.password, "beacon");
            // After the first password the password field is still on screen, so the second one is
            // typed into it before the questions start.
            assertTrue(run.find(R.id.password) != null);
            FullApp.type(run, R.id.password, "beam");
            answer(run, "One");
            run.tapText("Next Question");
            answer(run, "Lighthouse in the Round");
            run.tapText("Finish");
            assertEquals("40", text(run, R.id.points));
            run.tap(R.id.leaderboard);
            run.show();
            // Texts are joined with " | "; Ann_Lee ties Marta at 40 and is listed after her at
            // rank #2.
            assertTrue(run.texts().contains("Your current rank IS #2 | 1 | Marta | 40 | 2 | Ann_Lee | 40 | 3 | Theo | 15"));
        });
    }

    /**
     * show() runs after the tap so the points view is up to date before a test reads it.
     */
    private static void answer(StartApp run, String text) throws Exception {
        run.tapText(text);
        run.show();
    }

    private static String text(StartApp run, int id) {
        // The view found for the id is cast to TextView, so an id of another view type throws
        // ClassCastException.
        return ((TextView) run.find(id)).getText().toString();
    }

}
