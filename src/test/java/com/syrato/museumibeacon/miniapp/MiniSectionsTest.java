package com.syrato.museumibeacon.miniapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.StartApp;
import com.syrato.museumibeacon.miniapp.fragment.MiniItemDetailFragment;
import com.syrato.museumibeacon.miniapp.fragment.MiniMapFragment;
import com.syrato.museumibeacon.miniapp.fragment.MiniSectionFragment;
import com.syrato.museumibeacon.widgets.ImageMapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.function.BooleanSupplier;

/**
 * The mini app's sections, from the start: the map tab's list of top-level sections, and a
 * section's map with its sub-sections (A, B, ...) and items placed by their map coordinates.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MiniSectionsTest {

    /** Badge colours of a section's letter and an item's number on a map (colors.xml). */
    static final int SECTION_PIN = 0xFF6A1B9A, ITEM_CIRCLE = 0xFFE8772E;

    @Test
    public void theMapTabListsTheTopLevelSectionsAndARowOpensTheSection() throws Exception {
        StartApp app = start(1);
        assertTrue(page(app) instanceof MiniMapFragment);
        String shown = app.texts();
        assertTrue(shown, shown.contains("Ground Floor") && shown.contains("Second Floor"));
        // The sub-section of the ground floor is not a top-level section.
        assertFalse(shown, shown.contains("Sculpture Hall"));

        app.tapText("Second Floor");
        assertTrue(page(app) instanceof MiniSectionFragment);
        assertTrue(app.texts().startsWith("Second Floor | S-1 | Window, Winter Morning | S-2 | River Sounds"));
    }

    @Test
    public void aSectionsMapPlacesItsSubSectionsAndItemsWhichOpenTheirOwnPages() throws Exception {
        StartApp app = start(1);
        app.tapText("Ground Floor");
        // The sub-section is labelled A, the items by their map ids.
        assertTrue(app.texts().startsWith("Ground Floor | A | Sculpture Hall | Bronzes and stone on the ground floor. | G-1 | Harbor at Dusk | G-2 | Paper Boats"));
        assertEquals(SECTION_PIN, badge(app, 470, 430));
        assertEquals(ITEM_CIRCLE, badge(app, 180, 300));
        assertEquals(ITEM_CIRCLE, badge(app, 420, 260));

        app.tapText("Sculpture Hall");
        assertTrue(app.texts().startsWith("Sculpture Hall | 1 | Bronze Heron"));
        assertEquals(ITEM_CIRCLE, badge(app, 300, 250));

        app.tapText("Bronze Heron");
        assertTrue(page(app) instanceof MiniItemDetailFragment);
        assertTrue(app.texts().startsWith("Bronze Heron"));
    }

    /** Runs the start, accepts the terms and opens the menu's tab. */
    static StartApp start(int tab) throws Exception {
        StartApp app = new StartApp();
        app.run();
        app.tap(R.id.accept);
        tab(app, tab);
        return app;
    }

    /** The user taps the menu's tab: 0 home, 1 map, 2 tours. */
    static void tab(StartApp app, int tab) throws Exception {
        View menu = app.find(R.id.menu_view);
        float x = (tab + 0.5f) * menu.getWidth() / 5f;
        long now = SystemClock.uptimeMillis();
        menu.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        menu.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 10, 0));
        app.idle(10);
        app.show();
    }

    /** Lets the app run until the condition holds, for at most 20 s of its time. */
    static void until(StartApp app, BooleanSupplier condition) throws Exception {
        for (int step = 0; step < 200 && !condition.getAsBoolean(); step++) app.idle(1);
    }

    /** The mini app's page on top. */
    static Fragment page(StartApp app) {
        return ((FragmentActivity) app.current).getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** The image of the shown map, once it has come (and faded in). */
    static ImageView mapImage(StartApp app) throws Exception {
        ImageView image = (ImageView) ((ImageMapView) app.find(R.id.map)).getChildAt(0);
        until(app, () -> image.getDrawable() != null);
        app.idle(5);
        return image;
    }

    /**
     * The colour drawn on the shown map just above the centre of the badge at the map point (x, y):
     * points are in units of 1/600 of the image's longer side, moved as the map's image is.
     */
    static int badge(StartApp app, int x, int y) throws Exception {
        ImageView image = mapImage(app);
        View map = (View) image.getParent();
        Drawable drawable = image.getDrawable();
        float scale = Math.max(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()) / 600f;
        float[] point = {x * scale, y * scale};
        image.getImageMatrix().mapPoints(point);
        Bitmap screen = Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888);
        map.draw(new Canvas(screen));
        return screen.getPixel((int) point[0], (int) point[1] - 15);
    }
}
