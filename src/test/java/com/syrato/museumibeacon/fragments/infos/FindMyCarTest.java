package com.syrato.museumibeacon.fragments.infos;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.syrato.museumibeacon.MainActivity;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Find my car, from the explore page's menu entry. Google Play services is absent here, so the
 * map shows the library's notice and gives no map to pin the car on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FindMyCarTest {

    @Test
    public void withoutAMapTheCarCannotBePinnedAndThePageSaysSo() throws Exception {
        StartApp app = StartApp.openFromMenu("Explore");
        MainActivity main = (MainActivity) app.current;
        app.idle(10);
        RecyclerView options = app.find(R.id.options_list);
        options.scrollToPosition(6);
        app.idle(2);
        app.tapText("Find my car");
        app.show();
        assertTrue(main.getCurrentFragment() instanceof FindMyCarFragment);
        assertTrue(app.texts(), app.texts().contains("Find my car | Museum Guide won't run without Google Play services"));

        app.tap(R.id.save_on_marker_position);
        app.show();
        assertTrue(app.texts(), app.texts().contains("There are no pins on the map."));
        // No car is saved, so no arrow points to one.
        assertNull(app.find(R.id.small_compass));
        assertTrue(app.find(R.id.add_location_layout) != null);
    }
}
