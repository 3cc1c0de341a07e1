/*
 * Runs the full app's step counter as a user opens it from the drawer. inStepCounter edits the
 * served app.json so the counter is shown and has a Steps menu entry, and clears the session that
 * WSBase keeps in static fields. It then starts the full app, opens the drawer, taps Steps, and
 * hands the StartApp and MainActivity to a Job. Its finally block writes the original JSON back
 * whether the job passes, fails or throws. One test signs up and checks the day's result, the
 * history and the leaderboard, the other logs in after a rejected password.
 */
package com.syrato.museumibeacon.fragments.stepcounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.syrato.museumibeacon.MainActivity;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.StartApp;
import com.syrato.museumibeacon.ws.WSBase;
import com.syrato.museumibeacon.wsstub.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The full app's step counter, from MainActivity's drawer menu as a user opens it (the test serves
 * the app's parameters with the step counter shown): sign-up or login, then the day's result, the
 * fact, the history and the leaderboard.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StepCounterTest {

    /**
     * Path of the app's parameters among the served data, as StandIn.data resolves it.
     */
    private static final String APP = "museum/v1/app.json";

    /**
     * Unlike Runnable, a Job may throw checked exceptions and gets both the running app and its
     * MainActivity.
     */
    private interface Job {
        void run(StartApp run, MainActivity main) throws Exception;
    }

    @Test
    public void aNewUserSignsUpAndSeesTheDaysTheFactTheHistoryAndTheLeaders() throws Exception {
        inStepCounter((run, main) -> {
            assertEquals("Sign up", ((TextView) run.find(R.id.title)).getText().toString());
            type(run, R.id.first_name, "Rosa");
            type(run, R.id.last_name, "Lind");
            // The display name is the first name followed by the last name's initial and a dot,
            // and it updates as the fields are typed.
            assertEquals("Rosa L.", ((TextView) run.find(R.id.display_name)).getText().toString());
            type(run, R.id.sign_in_email, "rosa.lind@example.org");
            type(run, R.id.sign_in_password, "dune-42");
            run.tap(R.id.sign_up);
            // idle lets the sign-up request and the day's result load before the check.
            run.idle(10);
            run.show();
            String shown = run.texts();
            assertTrue(shown, shown.contains("Dec 16,2026 | 3,218 | 2.0 miles"));
            assertTrue(shown, shown.contains("Did you know that, 2,000 steps walk you a mile, as far as a heron wades in a morning.\nThe museum's galleries add up to about a mile."));

            run.tap(R.id.history);
            run.show();
            shown = run.texts();
            // History lists the days in date order, each with its steps and miles.
            assertTrue(shown, shown.contains("Dec 14,2026 | 6120 | 2.9 | Dec 15,2026 | 9870 | 4.6 | Dec 16,2026 | 3218 | 2.0"));
            run.tap(R.id.leaderboard);
            run.show();
            shown = run.texts();
            assertTrue(shown, shown.contains("1 | Kofi M. | 52410 | 24.4 | 2 | Ana R. | 41876 | 19.5 | 3 | Ines B. | 18230 | 8.5"));
            // The leaderboard shows ranks 1 to 3 in order, and the named user must not appear.
            assertTrue(shown, !shown.contains("Omar H."));
        });
    }

    @Test
    public void aUserLogsInAfterAWrongPasswordAndFindsTheirPlaceOnTheLeaderboard() throws Exception {
        inStepCounter((run, main) -> {
            // already_memnber_login switches the sign-up panel to the login panel.
            run.tap(R.id.already_memnber_login);
            assertEquals("Login", ((TextView) run.find(R.id.title)).getText().toString());
            type(run, R.id.login_email, "ana.reyes@example.org");
            type(run, R.id.login_password, "heron");
            run.tap(R.id.login);
            run.show();
            assertTrue(run.texts(), run.texts().contains("Wrong email or password."));
            // A rejected password shows the error and keeps the login panel, so the same fields
            // can be filled again.
            assertTrue("the login stays", run.find(R.id.login_panel) != null);

            type(run, R.id.login_password, "heron-walk");
            run.tap(R.id.login);
            run.idle(10);
            run.tap(R.id.leaderboard);
            run.show();
            // After a correct login, the leaderboard reports the user's own rank.
            assertEquals("#2", ((TextView) run.find(R.id.leaderboard_position)).getText().toString());
        });
    }

    /** Serves the app's parameters with the step counter in the drawer menu, opens it there, and runs the job. */
    private static void inStepCounter(Job job) throws Exception {
        StandIn.start();
        File file = StandIn.data(APP);
        // The original JSON is kept so that the finally block can restore it for later tests.
        String app = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        try {
            // Both replacements need the file's text to match exactly, spacing included, or they
            // change nothing.
            Files.write(file.toPath(), app.replace("\"hide_step_counter\": true", "\"hide_step_counter\": false")
                    .replace("{\"feature\": \"infos\", \"name\": \"Visit\"},", "{\"feature\": \"infos\", \"name\": \"Visit\"},\n      {\"feature\": \"step-counter\", \"name\": \"Steps\"},")
                    .getBytes(StandardCharsets.UTF_8));
            // A new process holds no session: tests share the JVM, and an earlier one's stays in WSBase.
            for (String session : new String[]{"session_id", "session_login"}) {
                // The session fields are static, so they are set to null through reflection.
                Field field = WSBase.class.getDeclaredField(session);
                field.setAccessible(true);
                field.set(null, null);
            }
            StartApp run = new StartApp();
            run.run();
            MainActivity main = run.runFullApp(null);
            main.showMenu();
            // frames lets the drawer open before its Steps row is tapped.
            run.frames();
            run.tapText("Steps");
            run.frames();
            run.show();
            job.run(run, main);
        } finally {
            // The served file gets its original content back even when the job fails.
            Files.write(file.toPath(), app.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The text is set directly on the EditText, with no key events.
     */
    private static void type(StartApp run, int field, String text) {
        ((EditText) run.find(field)).setText(text);
    }
}
