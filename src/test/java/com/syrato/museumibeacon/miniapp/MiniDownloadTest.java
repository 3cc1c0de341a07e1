/*
 * Checks the offline media download: the splash's download on launch, and a tour overview's
 * Download button. Files are located through each entity's getPathFromUrl(context), and their
 * existence, length or modification time shows whether they were fetched. Launch and navigation
 * come from MiniSectionsTest's helpers and playback from MiniToursTest's. Served data is changed
 * by rewriting the files StandIn.data returns, and every change is undone in a finally block.
 */
package com.syrato.museumibeacon.miniapp;

import static com.syrato.museumibeacon.miniapp.MiniSectionsTest.mapImage;
import static com.syrato.museumibeacon.miniapp.MiniSectionsTest.start;
import static com.syrato.museumibeacon.miniapp.MiniSectionsTest.tab;
import static com.syrato.museumibeacon.miniapp.MiniSectionsTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.StartApp;
import com.syrato.museumibeacon.entities.ItemDetailEntity;
import com.syrato.museumibeacon.entities.SectionDetailEntity;
import com.syrato.museumibeacon.entities.TourItemEntity;
import com.syrato.museumibeacon.wsstub.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The media download for offline use: the splash's offer taken (Download), and a tour overview's
 * Download, each fetching the missing files into the app's offline folder, which the app then
 * reads instead of the web.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MiniDownloadTest {

    /**
     * The application context that getPathFromUrl uses to resolve each file's place in the offline
     * folder.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        MiniToursTest.decoder();
    }

    @Test
    public void theSplashsDownloadFetchesTheSuggestedMediaOnceAndTheAppShowsThemFromTheOfflineFolder() throws Exception {
        StartApp app = new StartApp();
        // run() returns the mini app activity reached after the splash, kept to compare with
        // app.current later.
        Activity mini = app.run();
        // Suggested: the sections' maps; a tour stop's audio is not, unless the tour asks for it.
        File map = SectionDetailEntity.read(11).getMap_image().getPathFromUrl(context);
        // A non-empty file shows section 11's map was fetched by the splash's download.
        assertTrue(map.length() > 0);
        assertFalse(TourItemEntity.read(2011).getAudio().getPathFromUrl(context).exists());
        // The download's end opens the mini app once.
        app.idle(30);
        // After 30 idle rounds the current activity is still the same object, so the download's
        // end did not open a second mini activity.
        assertSame(mini, app.current);

        // The web now serves another map: the section shows the copy in the offline folder.
        File served = StandIn.data("media/sections/11-map.png");
        served.getParentFile().mkdirs();
        try {
            Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            red.eraseColor(Color.RED);
            try (FileOutputStream out = new FileOutputStream(served)) {
                red.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            app.tap(R.id.accept);
            tab(app, 1);
            app.tapText("Ground Floor");
            Bitmap image = ((BitmapDrawable) mapImage(app).getDrawable()).getBitmap();
            // The top-left pixel must be 0xFFC8C8C8, not red, so the map drawn came from the
            // offline copy and not from the newly served file.
            assertEquals(0xFFC8C8C8, image.getPixel(0, 0));
        } finally {
            served.delete();
        }
    }

    @Test
    public void theSplashsDownloadEndsWhenAFileCannotBeFetchedAndStoresNoErrorPageForIt() throws Exception {
        StandIn.start();
        File sections = StandIn.data("offline/v1/site_sections.json");
        String data = new String(Files.readAllBytes(sections.toPath()), StandardCharsets.UTF_8);
        try {
            // The web has no picture 12.tiff, and nothing answers on 1201's host.
            Files.write(sections.toPath(), data.replace("{base}/media/sections/12.png", "{base}/media/sections/12.tiff")
                    .replace("{base}/media/sections/1201.png", "http://127.0.0.1:1/media/sections/1201.png").getBytes(StandardCharsets.UTF_8));
            // The launch runs the splash's download against the rewritten sections list.
            new StartApp().run();
            // Neither file that could not be fetched leaves anything in the offline folder.
            assertFalse(SectionDetailEntity.read(12).getList_page_image().getPathFromUrl(context).exists());
            assertFalse(SectionDetailEntity.read(1201).getList_page_image().getPathFromUrl(context).exists());
            // Files fetched apart from the two failing ones, including section 12's map, are
            // stored with content.
            assertTrue(SectionDetailEntity.read(11).getList_page_image().getPathFromUrl(context).length() > 0);
            assertTrue(SectionDetailEntity.read(12).getMap_image().getPathFromUrl(context).length() > 0);
        } finally {
            // Restores the sections list so later tests read the original data.
            Files.write(sections.toPath(), data.getBytes(StandardCharsets.UTF_8));
        }
    }

    @Test
    public void aToursDownloadFetchesOnlyItsMissingFilesAndTheStopThenPlaysTheOfflineCopy() throws Exception {
        StartApp app = start(2);
        app.tapText("Highlights");
        // The stop's audio is not among the splash's suggested files, so it must be absent before
        // the tour's download.
        File audio = TourItemEntity.read(2011).getAudio().getPathFromUrl(context);
        File image = ItemDetailEntity.read(101).getImage().getFull().getPathFromUrl(context);
        assertFalse(audio.exists());
        // Fetched by the splash's download already.
        assertTrue(image.setLastModified(1000L));

        app.tap(R.id.download_btn);
        // The button leaves the screen when the download ends, so its absence is what the test
        // waits for.
        until(app, () -> app.find(R.id.download_btn) == null);
        assertTrue(audio.length() > 0);
        // The unchanged timestamp shows the tour's download skipped the image it already had.
        assertEquals(1000L, image.lastModified());
        // Nothing is left to download.
        assertNull(app.find(R.id.download_btn));

        app.tap(R.id.start);
        // Checks the stop plays the audio from its offline path.
        MiniToursTest.play(app, audio.getPath());
    }
}
