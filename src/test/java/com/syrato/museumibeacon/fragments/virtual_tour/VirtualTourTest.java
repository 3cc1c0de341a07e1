/*
 * Opens the full app's virtual tour from its home button and follows its links. The second section
 * leads to its 360° page, whose first pin opens PanoramaDetailFragment and whose video opens
 * PanoramaVideoPlayerFragment, and an artwork opens ItemDetailsFragment. back() pops one page,
 * idles and redraws, so each return lands on the page that opened the last one.
 */
package com.syrato.museumibeacon.fragments.virtual_tour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syrato.museumibeacon.MainActivity;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.StartApp;
import com.syrato.museumibeacon.fragments.infos.PanoramaVideoPlayerFragment;
import com.syrato.museumibeacon.fragments.infos.panorama.PanoramaDetailFragment;
import com.syrato.museumibeacon.fragments.items.ItemDetailsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The virtual tour from the home page's button: the tour's sections from `virtual_tour`, its 360°
 * image with the pins of its photos and videos, and the links to them and to its artworks.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VirtualTourTest {

    private StartApp app;
    private MainActivity main;

    @Test
    public void theTourLeadsToItsPanoramasVideosAndArtworks() throws Exception {
        app = new StartApp();
        app.run();
        main = app.runFullApp(null);
        app.tap(R.id.home_virtual_tour_button_root_view);
        app.show();
        // All the section titles are read from one joined text of the screen.
        assertTrue(app.texts(), app.texts().contains("Walk the Harbor Gallery | Artworks on the tour | Harbor at Dusk | Paper Boats"));

        // The 360° image opens with a pin for each of its photos and videos, listed below it.
        RecyclerView sections = app.find(R.id.outer_recycler_view);
        // Child 1 is the second laid-out section, the one with the 360° image.
        app.tap(sections.getChildAt(1));
        app.show();
        assertTrue(main.getCurrentFragment() instanceof VirtualTour360DetailsFragment);
        assertTrue(app.texts(), app.texts().contains("The gallery at night | The harbor wall"));
        ViewGroup pins = app.find(R.id.pins_container);
        // One pin for each of the two photos and videos listed below the image.
        assertEquals(2, pins.getChildCount());
        app.tap(pins.getChildAt(0));
        assertTrue(main.getCurrentFragment() instanceof PanoramaDetailFragment);
        // The pin passes its image's address as the panorama_url argument.
        assertTrue(main.getCurrentFragment().getArguments().getString("panorama_url").endsWith("/media/tour/1742.jpg"));
        back();
        app.tapText("The gallery at night");
        assertTrue(main.getCurrentFragment() instanceof PanoramaVideoPlayerFragment);
        // Only the latest toast is read, and String.valueOf turns a missing one into "null", which
        // passes.
        assertFalse(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Error"));
        back();
        // The first back leaves the video and the second leaves the 360° page for the sections.
        back();

        app.tapText("Harbor at Dusk");
        assertTrue(main.getCurrentFragment() instanceof ItemDetailsFragment);
        assertTrue(app.texts(), app.texts().startsWith("Harbor at Dusk"));
    }

    private void back() throws Exception {
        main.onBackPressed();
        app.idle(10);
        app.show();
    }
}
