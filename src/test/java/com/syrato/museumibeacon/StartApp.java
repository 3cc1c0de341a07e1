package com.syrato.museumibeacon;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.estimote.coresdk.recognition.packets.Beacon;
import com.estimote.coresdk.service.BeaconManager;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.firebase.messaging.RemoteMessage;
import com.syrato.museumibeacon.gcm_service.MyFirebaseMessagingService;
import com.syrato.museumibeacon.services.AudioPlayService;
import com.syrato.museumibeacon.wsstub.StandIn;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.UUID;
import java.util.function.Predicate;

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

    /** The activity on top: the screen the user sees. */
    public Activity current;

    /** What the user answers to the splash's offer to download the museum's media. */
    public int downloadAnswer = R.id.download_start;

    private boolean downloadTapped = false;

    /** The app's services, one instance per class as the system keeps them. */
    private final Map<Class<? extends Service>, Service> services = new HashMap<>();

    private int startId = 0;

    /** The services that the app binds. */
    private static final List<Class<? extends Service>> BOUND = List.of(ContentDownloader.class, AudioPlayService.class);

    private List<ServiceConnection> bound = new ArrayList<>();

    /** The activities of the task, the one on top last. */
    private final List<ActivityController<? extends Activity>> task = new ArrayList<>();

    /** The last run of this JVM: an earlier test's app, whose process a new run ends. */
    private static StartApp running;

    @Test
    public void start() throws Exception {
        run();
    }

    /** The full app's start (README): a push arrives, and its notification's tap opens MainActivity. */
    @Test
    public void fullApp() throws Exception {
        run();
        runFullApp(null);
    }

    /**
     * Runs the program until the mini app is up, and returns it.
     */
    public Activity run() throws Exception {
        // A new process: the earlier run's timer threads end with its process (here they would go
        // on telling this run's screens of their beacon scans).
        if (running != null) {
            for (ActivityController<? extends Activity> started : running.task) {
                for (Class<?> type = started.get().getClass(); type != Activity.class; type = type.getSuperclass()) {
                    for (Field field : type.getDeclaredFields()) {
                        if (field.getType() != Timer.class) continue;
                        field.setAccessible(true);
                        Timer timer = (Timer) field.get(started.get());
                        if (timer != null) timer.cancel();
                    }
                }
            }
        }
        running = this;
        StandIn.start();
        // The phone's geocoder knows the museum's address, as its about page joins it, at the
        // museum's point, both as the web service serves them.
        JSONObject about = served("app/" + MuseumApp.getAppId() + "/about"), museum = served("app/" + MuseumApp.getAppId());
        PhoneGeocoder.place(about.getString("address") + ", " + about.getString("city") + ", " + about.getString("country") + " " + about.getString("zip"),
                museum.getDouble("latitude"), museum.getDouble("longitude"));
        Application app = RuntimeEnvironment.getApplication();
        // A new process: FileProvider's static cache of folders starts empty (here it would keep
        // an earlier test's app folders), and the system starts the manifest's providers.
        Field folders = FileProvider.class.getDeclaredField("sCache");
        folders.setAccessible(true);
        ((Map<?, ?>) folders.get(null)).clear();
        Robolectric.setupContentProvider(FileProvider.class);
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "com.syrato.museumibeacon.com.squareup.picasso");
        // ... and hands the app's bound services their binders.
        for (Class<? extends Service> type : BOUND) {
            Service service = service(type);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, type), new ComponentName(app, type), service.onBind(new Intent(app, type)));
        }
        // The user allowed location at an earlier start.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity.class);
        bringUp(SplashActivity.class, launcher);
        show();
        for (int step = 0; step < 300; step++) {
            // The user answers the offer to download the museum's media.
            View download = current.findViewById(downloadAnswer);
            if (!downloadTapped && download != null && download.isShown()) {
                show();
                downloadTapped = download.performClick();
            }
            if (idle(1) && current instanceof MiniAppActivity) return current;
        }
        throw new AssertionError("the mini app did not start");
    }

    /**
     * A push with the given target (or none) reaches the app as Android delivers it, and the user
     * taps its notification: returns the MainActivity that opens.
     */
    public MainActivity runFullApp(String target) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Map<String, String> data = new HashMap<>();
        if (target != null) data.put("target", target);
        String title = "The museum", body = "Open today until 8 pm";
        service(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage("museum", data, new RemoteMessage.Notification(title, body)));
        // The user taps the notification that reads as the push (the others are the player's, or
        // earlier pushes' that were tapped and, auto-cancelled, are gone), and the system takes it away.
        NotificationManager manager = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        StatusBarNotification tapped = null;
        for (StatusBarNotification posted : manager.getActiveNotifications()) {
            Bundle text = posted.getNotification().extras;
            if (title.equals(String.valueOf(text.getCharSequence(Notification.EXTRA_TITLE))) && body.equals(String.valueOf(text.getCharSequence(Notification.EXTRA_TEXT)))) tapped = posted;
        }
        if (tapped == null) throw new AssertionError("the push shows no notification");
        tapped.getNotification().contentIntent.send();
        if ((tapped.getNotification().flags & Notification.FLAG_AUTO_CANCEL) != 0) manager.cancel(tapped.getTag(), tapped.getId());
        for (int step = 0; step < 100; step++) {
            if (idle(1) && current instanceof MainActivity) return (MainActivity) current;
        }
        throw new AssertionError("the notification's tap did not open MainActivity");
    }

    /** What the web service serves at museum/v1/path. */
    private static JSONObject served(String path) throws Exception {
        try (InputStream in = new URL(System.getProperty("museum.ws.base") + "/museum/v1/" + path + "/").openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** The running instance of a service, created as the system creates it on first use. */
    @SuppressWarnings("unchecked")
    public <T extends Service> T service(Class<T> type) {
        return (T) services.computeIfAbsent(type, t -> Robolectric.buildService(t).create().get());
    }

    /**
     * Lets the app run for the given number of 100 ms steps, doing the system's part: started
     * services get their onStartCommand, a started activity comes up (and is shown) on top.
     * Returns whether a new activity came up.
     */
    public boolean idle(int steps) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        boolean opened = false;
        for (int step = 0; step < steps; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            // Robolectric records a bindService among the started services: those are not starts.
            List<ServiceConnection> now = new ArrayList<>(shadowOf(app).getBoundServiceConnections());
            List<ServiceConnection> before = new ArrayList<>(bound);
            int binds = 0;
            for (ServiceConnection connection : now) if (!before.remove(connection)) binds++;
            bound = now;
            for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
                Class<? extends Service> type = Class.forName(started.getComponent().getClassName()).asSubclass(Service.class);
                if (binds > 0 && BOUND.contains(type) && started.getExtras() == null && started.getAction() == null) {
                    binds--;
                    continue;
                }
                service(type).onStartCommand(started, 0, ++startId);
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null && current != null) next = shadowOf(current).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                bringUp(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
                for (int i = 0; i < 30; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    Thread.sleep(50);
                }
                show();
                opened = true;
            } else if (task.size() > 1 && current.isFinishing()) {
                // The activity on top finished: the one below it comes back.
                task.remove(task.size() - 1).pause().stop().destroy();
                current = task.get(task.size() - 1).restart().resume().get();
                show();
            }
        }
        return opened;
    }

    /**
     * Starts an activity on top of the task as the system does: the one below is paused, then
     * stopped (and destroyed when it finished); CLEAR_TOP first closes an instance of the same
     * class and all above it.
     */
    private void bringUp(Class<? extends Activity> type, Intent intent) {
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = task.size() - 1; i >= 0; i--) {
                if (task.get(i).get().getClass() != type) continue;
                while (task.size() > i) {
                    ActivityController<? extends Activity> closed = task.remove(task.size() - 1);
                    if (closed.get() == current) closed.pause().stop();
                    closed.destroy();
                }
                break;
            }
        }
        ActivityController<? extends Activity> below = task.isEmpty() || task.get(task.size() - 1).get() != current ? null : task.get(task.size() - 1);
        if (below != null) below.pause();
        ActivityController<? extends Activity> started = Robolectric.buildActivity(type, intent).setup();
        if (below != null) {
            below.stop();
            if (below.get().isFinishing()) task.remove(below.destroy());
        }
        task.add(started);
        current = started.get();
    }

    /** The user taps a view, and the app runs on for a second. */
    public void tap(View view) throws Exception {
        if (!view.performClick()) {
            // A row of a list: the list's item click.
            for (View child = view; child.getParent() instanceof View; child = (View) child.getParent()) {
                if (child.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) child.getParent();
                    int position = list.getPositionForView(child);
                    list.performItemClick(child, position, list.getItemIdAtPosition(position));
                    break;
                }
            }
        }
        idle(10);
    }

    /** The user taps the view at that point (px from its top left corner). */
    public void tapAt(View view, float x, float y) throws Exception {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y, 0));
        idle(10);
    }

    /** The visitor is in the grounds: the phone hears the museum's beacon and has a fix there. */
    public void inTheGrounds() throws Exception {
        for (int i = 0; i < 3; i++) {
            BeaconManager.reportBeacons(List.of(new Beacon(UUID.fromString("4f1c2e8a-7b3d-4c59-9e21-6a0d5b8f3c17"), 1, 1, -59, -60)));
            idle(5);
        }
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(40.7408);
        here.setLongitude(-74.0088);
        ShadowLocationManager locations = shadowOf((LocationManager) current.getSystemService(Context.LOCATION_SERVICE));
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        locations.simulateLocation(here);
    }

    /** What the map shows: its "markers", "lines" or "overlays" (the stand-in keeps them, the API gives no list). */
    @SuppressWarnings("unchecked")
    public static <T> List<T> onMap(GoogleMap map, String shown) {
        return new ArrayList<>(((Map<T, ?>) ReflectionHelpers.getField(map, shown)).keySet());
    }

    /** The map that the MapView shows, handed over as to the app. */
    public static GoogleMap map(MapView view) {
        GoogleMap[] map = new GoogleMap[1];
        view.getMapAsync(shown -> map[0] = shown);
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    /** The user taps the view with that id on the screen or a dialog over it. */
    public void tap(int id) throws Exception {
        View view = find(id);
        if (view == null) throw new AssertionError("no view " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id) + " is shown");
        tap(view);
    }

    /** The user taps the text shown on the screen or a dialog over it (its clickable row). */
    public void tapText(String text) throws Exception {
        for (View root : windows()) {
            View view = withText(root, text);
            if (view != null) {
                View target = view;
                while (!target.isClickable() && target.getParent() instanceof View && !(target.getParent() instanceof AdapterView)) {
                    target = (View) target.getParent();
                }
                tap(target.isClickable() || target.getParent() instanceof AdapterView ? target : view);
                return;
            }
        }
        throw new AssertionError("\"" + text + "\" is not shown");
    }

    /** The shown view with that id on the screen or a dialog over it, or null. */
    @SuppressWarnings("unchecked")
    public <T extends View> T find(int id) {
        for (View root : windows()) {
            View view = shown(root, id);
            if (view != null) return (T) view;
        }
        return null;
    }

    /** The texts shown on the screen and the dialogs over it. */
    public String texts() {
        List<String> texts = new ArrayList<>();
        for (View root : windows()) texts(root, texts);
        return String.join(" | ", texts);
    }

    private static View shown(View view, int id) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view.getId() == id) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText().toString().trim())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The screen's window and those of the dialogs shown over it, topmost last. */
    private List<View> windows() {
        List<View> windows = new ArrayList<>();
        windows.add(current.getWindow().getDecorView());
        if (current instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) current).getSupportFragmentManager().getFragments()) {
                Dialog dialog = f instanceof DialogFragment ? ((DialogFragment) f).getDialog() : null;
                if (dialog != null && dialog.isShowing()) windows.add(dialog.getWindow().getDecorView());
            }
        }
        Dialog latest = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (latest != null && latest.isShowing() && !windows.contains(latest.getWindow().getDecorView())) {
            windows.add(latest.getWindow().getDecorView());
        }
        return windows;
    }

    /** From the start, the full app from a push; the user dismisses the services' notice and picks the menu's entry. */
    public static StartApp openFromMenu(String entry) throws Exception {
        StartApp app = new StartApp();
        app.run();
        app.runFullApp(null);
        app.tapText("OK");
        app.tap(R.id.base_top_menu);
        app.show();
        app.tapText(entry);
        // The drawer slides shut on frames, which Robolectric does not draw.
        ((DrawerLayout) app.find(R.id.drawer_layout)).closeDrawer(GravityCompat.START, false);
        app.show();
        return app;
    }

    /** The display draws the screen frame by frame: the drawer's slide runs on to its end. */
    public void frames() throws Exception {
        for (int i = 0; i < 10; i++) {
            View root = current.getWindow().getDecorView();
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
            idle(1);
        }
    }

    /** The first view of the tree, the view itself included, that matches, or null. */
    public static View first(View view, Predicate<View> match) {
        if (match.test(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = first(((ViewGroup) view).getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Writes the screen, and each dialog over it, as a PNG and prints their texts. */
    public void show() throws Exception {
        List<View> windows = windows();
        for (View root : windows) {
            String name = String.format("%02d-%s", ++screens, current.getClass().getSimpleName());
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
