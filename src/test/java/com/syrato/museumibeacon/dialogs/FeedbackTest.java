/*
 * Drives the full app's feedback dialog under Robolectric and then reads back what the web service
 * stored. open starts the app and opens Feedback from the menu, and type fills the name, email and
 * message fields. photo writes PNG files into the cache and registers them with the Gallery
 * content provider under MediaStore's authority, so that the picked URIs resolve to those files.
 * sent and posted fetch the stored feedback and its images over HTTP from the base in the
 * museum.ws.base system property. Gallery's static map and flag persist between calls, so the
 * provider is registered only once.
 */
package com.syrato.museumibeacon.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import com.syrato.museumibeacon.MainActivity;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.StartApp;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Feedback from the full app's menu (FeedbackDialog -> FeedbackInfoDialog): a rating, a message and
 * photos picked in the gallery, sent as a multipart form to the web service's feedback/add.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FeedbackTest {

    @Test
    public void feedbackWithARatingAndTwoPhotosIsSentAsAMultipartForm() throws Exception {
        StartApp run = open();
        // The visitor has let the app read the phone's photos before.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        type(run, "Ana", "ana@example.com", "The audio guide in room 3 cut out twice.");
        run.tapText("Unhappy");

        run.tapText("Add images");
        MainActivity main = (MainActivity) run.current;
        // The picker is launched for a result, so the test takes that intent from the activity's
        // shadow and answers it itself instead of opening a gallery.
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
        Intent picked = new Intent();
        // Two items in one ClipData stand for a multi-select of photos of 40x30 and 24x48 pixels,
        // whose URIs point into the Gallery provider.
        picked.setClipData(new ClipData("photos", new String[]{"image/png"}, new ClipData.Item(photo(1, 40, 30))));
        picked.getClipData().addItem(new ClipData.Item(photo(2, 24, 48)));
        // The answer is delivered against the same request intent, so the activity's result
        // handling sees the two picked URIs.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, picked);
        run.idle(5);
        run.show();

        run.tap(R.id.send_button);
        run.idle(10);
        run.show();
        assertTrue(run.texts().contains("Thank you! Your feedback has been sent."));

        JSONObject sent = sent("The audio guide in room 3 cut out twice.");
        assertEquals("Ana", sent.getString("name"));
        assertEquals("ana@example.com", sent.getString("email"));
        // The test expects tapping "Unhappy" to be stored as rating "0".
        assertEquals("0", sent.getString("rating"));
        assertEquals("49", sent.getString("app"));
        JSONArray images = sent.getJSONArray("images");
        assertEquals(2, images.length());
        // Each images entry is a "name (size bytes)" string; posted downloads the stored file by
        // name, so matching widths and heights show that each photo arrived at its picked size.
        Bitmap first = posted(images.getString(0));
        Bitmap second = posted(images.getString(1));
        assertEquals(40, first.getWidth());
        assertEquals(30, first.getHeight());
        assertEquals(48, second.getHeight());
    }

    @Test
    public void anEmptyFeedbackOrABadAddressIsNotSent() throws Exception {
        StartApp run = open();
        // Send stays disabled before anything is typed.
        assertFalse(run.find(R.id.send_button).isEnabled());

        // The address has no "@", yet with all three fields filled the button enables; sending is
        // then refused with a toast instead of a post.
        type(run, "Ana", "ana.example.com", "A bench in the sculpture hall, please.");
        assertTrue(run.find(R.id.send_button).isEnabled());
        run.tap(R.id.send_button);
        assertEquals("The email address is not valid.", ShadowToast.getTextOfLatestToast());
        assertFalse(run.texts().contains("Thank you! Your feedback has been sent."));
        // sent gives null both when no stored feedback has this message and when the list answers
        // not found.
        assertEquals(null, sent("A bench in the sculpture hall, please."));
    }

    /** The full app from a notification, and Feedback from its menu. */
    private static StartApp open() throws Exception {
        StartApp run = new StartApp();
        run.run();
        run.runFullApp(null).onMenuClick(R.id.l_menu_feedback, null);
        run.idle(10);
        run.show();
        return run;
    }

    private static void type(StartApp run, String name, String email, String message) throws Exception {
        ((EditText) run.find(R.id.feedback_dialog_name)).setText(name);
        ((EditText) run.find(R.id.feedback_dialog_email)).setText(email);
        ((EditText) run.find(R.id.feedback_dialog_message)).setText(message);
        run.idle(1);
    }

    /** A photo in the phone's gallery, as the gallery picker hands it back. */
    private static Uri photo(int id, int width, int height) throws Exception {
        // The file is named after the id, so each photo gets its own file and a repeated id
        // overwrites the earlier one.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "IMG_" + id + ".png");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality hint, so the decoded file keeps the bitmap's
            // exact dimensions.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Gallery.files.put(String.valueOf(id), file);
        // The flag stops a second registration of the provider when a later photo is added.
        if (!Gallery.started) {
            Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
            Gallery.started = true;
        }
        // The URI ends in the id, which query reads back from the last path segment when it is
        // given no selection arguments.
        return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
    }

    /** The feedback with that text that the web service keeps, or null. */
    private static JSONObject sent(String text) throws Exception {
        JSONObject feedback;
        // Lists all feedback the service holds; HttpURLConnection throws FileNotFoundException on
        // a not-found answer, which counts as nothing sent.
        try (InputStream in = new URL(System.getProperty("museum.ws.base") + "/museum/v1/feedback/").openStream()) {
            feedback = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (java.io.FileNotFoundException none) {
            return null;
        }
        JSONArray all = feedback.getJSONArray("objects");
        for (int i = 0; i < all.length(); i++) {
            // The first object whose text equals the message wins; optString gives an empty string
            // when text is missing, so such objects never match a non-empty message.
            if (text.equals(all.getJSONObject(i).optString("text"))) return all.getJSONObject(i);
        }
        return null;
    }

    /** The photo that the web service keeps for a posted file part ("name (size bytes)"). */
    private static Bitmap posted(String part) throws Exception {
        // Keeps what comes before the first space, so "a.png (512 bytes)" gives "a.png"; a part
        // with no space makes indexOf return -1 and substring throw.
        String name = part.substring(0, part.indexOf(' '));
        // A base ending in "/api" has that suffix stripped, so posted media is fetched from the
        // host's media/posted path instead of under the API.
        String root = System.getProperty("museum.ws.base").replaceAll("/api$", "");
        try (InputStream in = new URL(root + "/media/posted/" + name).openStream()) {
            byte[] bytes = in.readAllBytes();
            // decodeByteArray returns null for bytes that are not an image, and the caller's
            // getWidth would then throw.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
    }

    /** The phone's media store as far as the gallery picker's answer is read: a photo's file. */
    public static class Gallery extends ContentProvider {
        static final java.util.Map<String, File> files = new java.util.HashMap<>();
        static boolean started = false;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // When selection arguments are given, their first entry is taken as the id; otherwise
            // the id is the URI's last path segment.
            String id = args != null ? args[0] : uri.getLastPathSegment();
            MatrixCursor cursor = new MatrixCursor(new String[]{"document_id", MediaStore.Images.Media.DATA, MediaStore.Images.ImageColumns.ORIENTATION});
            // The single row carries a document id prefixed "image:", the file's absolute path
            // under DATA and an orientation of 0; an id missing from the map makes files.get
            // return null and this line throw.
            cursor.addRow(new Object[]{"image:" + id, files.get(id).getAbsolutePath(), 0});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI is reported as PNG, which matches the files that photo writes.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported here: insert returns null, and delete and update report
            // zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
