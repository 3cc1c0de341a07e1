package com.syrato.museumibeacon.fragments.games;

import android.app.Dialog;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.StartApp;
import com.syrato.museumibeacon.ws.WSBase;
import com.syrato.museumibeacon.wsstub.StandIn;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The full app as the tests of the games and the photo frame run it: the app's parameters served
 * with the games shown (and the drawer menu's entries the test names), restored afterwards.
 */
final class FullApp {

    private static final String APP = "museum/v1/app.json";

    interface Job {
        void run(StartApp run) throws Exception;
    }

    private FullApp() {
    }

    /**
     * Serves the app's parameters with the games shown, the given changes made (pairs of text and
     * its replacement) and the given main menu entries (pairs of feature and name) first; starts the
     * full app and runs the job.
     */
    static void run(String[] changes, String[] menu, Job job) throws Exception {
        StandIn.start();
        Path file = StandIn.data(APP).toPath();
        String app = Files.readString(file);
        try {
            String served = app.replace("\"hide_games\": true", "\"hide_games\": false");
            for (int i = 0; i < changes.length; i += 2) served = served.replace(changes[i], changes[i + 1]);
            StringBuilder entries = new StringBuilder();
            for (int i = 0; i < menu.length; i += 2) {
                entries.append("{\"feature\": \"").append(menu[i]).append("\", \"name\": \"").append(menu[i + 1]).append("\"}, ");
            }
            Files.writeString(file, served.replace("\"main_menu\": [", "\"main_menu\": [" + entries));
            // A new user's device: the app makes its id anew (the JVM keeps the last test's).
            ReflectionHelpers.setStaticField(WSBase.class, "uniqueID", null);
            // A device has an ANDROID_ID; Robolectric's has none.
            Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f0c2a9b7d4e36");
            StartApp run = new StartApp();
            run.run();
            run.runFullApp(null);
            job.run(run);
        } finally {
            Files.writeString(file, app);
        }
    }

    /** The user opens the drawer menu and taps the entry. */
    static void menu(StartApp run, String entry) throws Exception {
        run.tap(R.id.base_top_menu);
        frames(run);
        run.tapText(entry);
        frames(run);
    }

    /**
     * The screen is drawn frame by frame as the device does while the drawer slides (its slide
     * moves on as it is drawn), until it has settled.
     */
    static void frames(StartApp run) throws Exception {
        View menu = run.current.findViewById(R.id.menu_container);
        for (int i = 0; i < 60 && (i == 0 || menu.getLeft() < 0 && menu.getRight() > 0); i++) {
            draw(run.current.getWindow().getDecorView());
            run.idle(1);
        }
        run.idle(5);
    }

    /** Draws the view once, as a frame of the screen draws it. */
    static void draw(View view) {
        view.draw(new Canvas(Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888)));
    }

    /** The user scrolls the list until the row with the text shows, and taps it. */
    static void row(StartApp run, int list, String text) throws Exception {
        View view = run.find(list);
        int count = view instanceof AdapterView ? ((AdapterView<?>) view).getCount() : ((RecyclerView) view).getAdapter().getItemCount();
        for (int i = 0; i < count && !run.texts().contains(text); i++) {
            if (view instanceof AbsListView) ((AbsListView) view).setSelection(i);
            else ((RecyclerView) view).scrollToPosition(i);
            run.idle(1);
        }
        run.tapText(text);
    }

    /**
     * Pictures are decoded in the background as slowly as a camera's photo is on a device, so the
     * page they are shown on is laid out first.
     */
    static void photoDecodeTime() {
        ShadowPausedAsyncTask.overrideExecutor(task -> new Thread(() -> {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                return;
            }
            task.run();
        }).start());
    }

    /**
     * MediaStore's picture of a content link, read as a device reads it: decoded from the content
     * resolver's stream (Robolectric's own shadow answers a blank picture).
     */
    @Implements(MediaStore.Images.Media.class)
    public static class DeviceMediaStore {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /**
     * The user types into the field (of the dialog on top, when it has one) and sends it with the
     * dialog's save button, when there is one.
     */
    static void type(StartApp run, int field, String text) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        boolean inDialog = dialog != null && dialog.isShowing() && dialog.findViewById(field) != null;
        ((TextView) (inDialog ? dialog.findViewById(field) : run.find(field))).setText(text);
        if (inDialog && dialog.findViewById(R.id.save_button) != null) run.tap(dialog.findViewById(R.id.save_button));
        run.show();
    }

    /** The page shown in MainActivity. */
    static Fragment page(StartApp run) {
        return ((FragmentActivity) run.current).getSupportFragmentManager().findFragmentById(R.id.content);
    }

    static void back(StartApp run) throws Exception {
        run.current.onBackPressed();
        run.idle(10);
    }
}
