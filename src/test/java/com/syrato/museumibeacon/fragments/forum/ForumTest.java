package com.syrato.museumibeacon.fragments.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.syrato.museumibeacon.MainActivity;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.StartApp;
import com.syrato.museumibeacon.fragments.forum.post_creator.PostCreatorDialog;
import com.syrato.museumibeacon.fragments.forum.username_creator.UsernameCreatorDialog;
import com.syrato.museumibeacon.utils.SettingsManager;
import com.syrato.museumibeacon.wsstub.StandIn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The full app's forum, from MainActivity's drawer menu as a user opens it (the test serves the
 * app's parameters with the forum shown): the threads, a thread and its comments, posting a thread
 * or a reply after choosing a user name, and reporting a post.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ForumTest {

    private static final String APP = "museum/v1/app.json";

    /**
     * The job gets the started app and its MainActivity, already on the forum page.
     */
    private interface Job {
        void run(StartApp run, MainActivity main) throws Exception;
    }

    @Test
    public void aNewUserChoosesANameCancelsAPostWhichSendsNothingThenPostsAThread() throws Exception {
        inForum((run, main) -> {
            String shown = run.texts();
            assertTrue(shown, shown.contains("Is the Harbor at Dusk painting on view this winter?") && shown.contains("Which tour suits a family with small children?"));
            // A post that belongs to another app must not be listed, so the forum list is limited
            // to this app's posts.
            assertFalse(shown, shown.contains("A post of another museum's app."));

            // No forum_username is set yet, so the create button opens the name dialog before the
            // post dialog.
            run.tap(R.id.create_new_post_button);
            assertNotNull("a new user is asked for a name", dialog(main, UsernameCreatorDialog.class));
            ((EditText) dialogView(main, R.id.name)).setText("Rosa");
            run.tap(dialogView(main, R.id.save_button));
            // The name is stored in SettingsManager under forum_username, which is why the next
            // create tap goes straight to the post dialog.
            assertEquals("Rosa", SettingsManager.getParametr("forum_username"));
            assertNotNull("the name leads on to the post", dialog(main, PostCreatorDialog.class));
            ((EditText) dialogView(main, R.id.post_container)).setText("Is the cafe open on Mondays?");
            run.tap(dialogView(main, R.id.cancel_button));
            run.idle(10);
            assertFalse(served("museum/v1/forum/posts/?app_id=49").contains("Is the cafe open on Mondays?"));
            assertFalse(run.texts().contains("Is the cafe open on Mondays?"));

            run.tap(R.id.create_new_post_button);
            assertEquals("a chosen name is not asked again", null, dialog(main, UsernameCreatorDialog.class));
            ((EditText) dialogView(main, R.id.post_container)).setText("Are the galleries open late on Thursdays?");
            run.tap(dialogView(main, R.id.create_button));
            run.idle(10);
            run.show();
            shown = run.texts();
            // run.texts joins a row's texts with " | ": content, user name, time and comment
            // count.
            assertTrue(shown, shown.contains("Are the galleries open late on Thursdays? | Rosa | Just now | No comments yet"));
            // The level=0 query lists the top-level threads, and the new thread is looked up among
            // them.
            JSONObject thread = post(new JSONObject(served("museum/v1/forum/posts/?app_id=49&level=0")).getJSONArray("objects"), "Are the galleries open late on Thursdays?");
            assertFalse("a thread has no parent", thread.has("parent_id"));
        });
    }

    @Test
    public void aThreadShowsItsCommentsAndAReplyGoesToTheThreadShownWhenCommentIsTapped() throws Exception {
        inForum((run, main) -> {
            run.tapText("Is the Harbor at Dusk painting on view this winter?");
            run.show();
            String shown = run.texts();
            assertTrue(shown, shown.contains("Is the Harbor at Dusk painting on view this winter? | Mara") && shown.contains("1 comments")
                    && shown.contains("Yes, in the Paintings room on the first floor. | Theo"));

            // The arrow moves on from thread 2201 to thread 2202, so the reply must go to the
            // thread now shown, not to the one first tapped.
            run.tap(R.id.right_arrow_button);
            run.tap(R.id.post_comment_button);
            ((EditText) dialogView(main, R.id.name)).setText("Tomas");
            run.tap(dialogView(main, R.id.save_button));
            ((EditText) dialogView(main, R.id.post_container)).setText("The Highlights tour is short enough.");
            run.tap(dialogView(main, R.id.create_button));
            run.idle(10);
            run.show();

            // Replies are served as the children array of their parent post.
            JSONArray replies = new JSONObject(served("museum/v1/forum/posts/2202/")).getJSONArray("children");
            JSONObject reply = post(replies, "The Highlights tour is short enough.");
            assertEquals(2202, reply.getInt("parent_id"));
            assertEquals("Tomas", reply.getString("username"));
            // The first thread must not have received the reply.
            assertFalse(served("museum/v1/forum/posts/2201/").contains("The Highlights tour is short enough."));
            shown = run.texts();
            assertTrue(shown, shown.contains("Which tour suits a family with small children? | Jonas") && shown.contains("The Highlights tour is short enough. | Tomas"));
        });
    }

    @Test
    public void anAbusivePostIsReportedToTheService() throws Exception {
        inForum((run, main) -> {
            // The row is searched among the list's attached children, so the thread must be laid
            // out on screen.
            View row = row(main, "Which tour suits a family with small children?");
            run.tap(row.findViewById(R.id.report_button));
            ((EditText) dialogView(main, R.id.comment_container)).setText("Advertising.");
            run.show();
            run.tap(dialogView(main, R.id.create_button));
            run.idle(10);
            assertEquals("Thank you. The post has been reported.", ShadowToast.getTextOfLatestToast());
            JSONArray reports = new JSONObject(served("museum/v1/forum/posts/abuses/?app_id=49")).getJSONArray("objects");
            JSONObject report = post(reports, "Advertising.");
            assertEquals(2202, report.getInt("post"));
            // No name was chosen in this test, so the report carries "anonymous".
            assertEquals("anonymous", report.getString("username"));
        });
    }

    /** Serves the app's parameters with the forum in the drawer menu, opens it there, and runs the job. */
    private static void inForum(Job job) throws Exception {
        StandIn.start();
        File file = StandIn.data(APP);
        String app = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        try {
            // Two rewrites: hide_forum is flipped, and a forum entry is added after the Visit
            // entry of the menu. If the served text does not match exactly, replace leaves it
            // unchanged and the forum does not appear.
            Files.write(file.toPath(), app.replace("\"hide_forum\": true", "\"hide_forum\": false")
                    .replace("{\"feature\": \"infos\", \"name\": \"Visit\"},", "{\"feature\": \"infos\", \"name\": \"Visit\"},\n      {\"feature\": \"forum\", \"name\": \"Forum\"},")
                    .getBytes(StandardCharsets.UTF_8));
            StartApp run = new StartApp();
            run.run();
            // runFullApp returns the MainActivity that the jobs and helpers look into.
            MainActivity main = run.runFullApp(null);
            main.showMenu();
            // Frames are run between opening the drawer and tapping, so its entries are laid out
            // before "Forum" is tapped.
            run.frames();
            run.tapText("Forum");
            run.frames();
            run.show();
            job.run(run, main);
        } finally {
            // The original bytes are written back so other tests see the unmodified parameters.
            Files.write(file.toPath(), app.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The dialog of that class shown over the activity, or null. */
    private static DialogFragment dialog(MainActivity main, Class<? extends DialogFragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Fragments whose dialog is absent or not showing are skipped, so a dismissed dialog
            // still held by the manager gives null.
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    /** The view with that id in the topmost dialog shown over the activity. */
    private static View dialogView(MainActivity main, int id) {
        // found is overwritten at each showing dialog, so the last one in the manager's list is
        // taken as topmost. If that dialog lacks the id, the result is null even when an earlier
        // dialog has it.
        View found = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                found = ((DialogFragment) f).getDialog().findViewById(id);
            }
        }
        return found;
    }

    /** The thread list's row showing that text. */
    private static View row(MainActivity main, String text) {
        ViewGroup list = main.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView content = list.getChildAt(i).findViewById(R.id.text_container);
            // contentEquals compares the String with the TextView's CharSequence by content.
            if (text.contentEquals(content.getText())) return list.getChildAt(i);
        }
        // An AssertionError makes the test fail, naming the missing text.
        throw new AssertionError("no row shows " + text);
    }

    /** What the stand-in of the web service now answers at that path. */
    private static String served(String path) throws Exception {
        // The base URL comes from the museum.ws.base system property, followed by the relative
        // path.
        try (InputStream in = new URL(System.getProperty("museum.ws.base") + "/" + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The post (or report) of that content in the list. */
    private static JSONObject post(JSONArray posts, String content) throws Exception {
        for (int i = 0; i < posts.length(); i++) {
            // optString does not throw when an entry has no content, and the first matching entry
            // is returned.
            if (content.equals(posts.getJSONObject(i).optString("content"))) return posts.getJSONObject(i);
        }
        // The whole array is put in the message to show what was served instead.
        throw new AssertionError("no post says " + content + " in " + posts);
    }
}
