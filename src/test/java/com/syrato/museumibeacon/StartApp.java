package com.syrato.museumibeacon;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.syrato.museumibeacon.services.AudioPlayService;
import com.syrato.museumibeacon.wsstub.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The program's start (README): the web service's stand-in on a loopback port, then SplashActivity
 * as the launcher starts it, and the app on its own from there. Each screen that comes up is
 * written to target/screens as a PNG and its texts are printed. Not a test: run it by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    private int screens = 0;

    private boolean downloadTapped = false;

    @Test
    public void start() throws Exception {
        run();
    }

    /**
     * Runs the program until the mini app is up, and returns it.
     */
    public Activity run() throws Exception {
        StandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        // The system starts the providers of the manifest before the app.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "com.syrato.museumibeacon.com.squareup.picasso");
        // ... and hands the app's bound services their binders.
        for (Class<? extends Service> type : List.of(ContentDownloader.class, AudioPlayService.class)) {
            Service service = Robolectric.buildService(type).create().get();
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, type), new ComponentName(app, type), service.onBind(new Intent(app, type)));
        }
        // The user allowed location at an earlier start.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity.class);
        Activity current = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        show(current);
        for (int step = 0; step < 300; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            // The user turns down the offer to download the museum's media.
            View download = current.findViewById(R.id.download_cancel);
            if (!downloadTapped && download != null && download.isShown()) {
                show(current);
                downloadTapped = download.performClick();
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                current = Robolectric.buildActivity(type, next).setup().get();
                for (int i = 0; i < 30; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    Thread.sleep(50);
                }
                show(current);
                if (current instanceof MiniAppActivity) return current;
            }
        }
        throw new AssertionError("the mini app did not start");
    }

    /** Writes the screen, and each dialog over it, as a PNG and prints their texts. */
    private void show(Activity activity) throws Exception {
        List<View> windows = new ArrayList<>();
        windows.add(activity.getWindow().getDecorView());
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                Dialog dialog = f instanceof DialogFragment ? ((DialogFragment) f).getDialog() : null;
                if (dialog != null && dialog.isShowing()) windows.add(dialog.getWindow().getDecorView());
            }
        }
        for (View root : windows) {
            String name = String.format("%02d-%s", ++screens, activity.getClass().getSimpleName());
            if (root != windows.get(0)) name += "-dialog";
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File("target/screens/" + name + ".png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            List<String> texts = new ArrayList<>();
            texts(root, texts);
            System.out.println("== " + file + "\n   " + String.join(" | ", texts));
        }
    }

    private static void texts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
