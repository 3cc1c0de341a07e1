/*
 * Opens the 360 Views, Zoom In and AR entries with StartApp.openFromMenu and checks which fragment
 * becomes current and with what arguments. Robolectric shadows supply what a device would: a
 * duration for the 360 video, media info for the object page's audio, and a camera for AR. top
 * reads MainActivity's current fragment. colour and button search a view tree for the first bitmap
 * pixel, or for an image built from a given drawable resource.
 */
package com.syrato.museumibeacon.fragments.infos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.google.vr.sdk.widgets.video.VrVideoView;
import com.syrato.museumibeacon.MainActivity;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.StartApp;
import com.syrato.museumibeacon.fragments.infos.panorama.PanoramaDetailFragment;
import com.syrato.museumibeacon.fragments.items.ItemDetailsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;

/**
 * 360° panoramas, zoom-in and the AR entry, each opened from the full app's menu.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PanoramaZoomInArTest {

    @Test
    public void aPanoramaPhotoOpensItsViewAndA360VideoItsPlayer() throws Exception {
        StartApp app = StartApp.openFromMenu("360 Views");
        app.tapText("The quarterdeck");
        assertTrue(top(app) instanceof PanoramaDetailFragment);
        // A photo panorama opens PanoramaDetailFragment, with its image URL under panorama_url.
        assertTrue(top(app).getArguments().getString("panorama_url").endsWith("/media/panorama/1971.jpg"));
        // Back returns to the list, and idle lets the list come back before the video row is
        // tapped.
        app.current.onBackPressed();
        app.idle(5);
        // The device reads the film's length: 8 s.
        ShadowMediaMetadataRetriever.addMetadata(URI.create(System.getProperty("museum.ws.base")).resolve("/media/video/1953-360.mp4").toString(),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "8000");
        // The duration above is registered under the absolute URL built from museum.ws.base, which
        // must be the same string the player opens.
        app.tapText("On Deck in 360");
        app.show();
        assertTrue(top(app) instanceof PanoramaVideoPlayerFragment);
        assertTrue(top(app).getArguments().getString("video_url").endsWith("/media/video/1953-360.mp4"));
        // String.valueOf turns a missing toast into the text null, so the check also passes when
        // no toast was shown.
        assertFalse(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Error"));

        // The video plays as it loads; a tap pauses it, another plays it on.
        VrVideoView video = app.find(R.id.video_view);
        long loaded = video.getCurrentPosition();
        app.idle(10);
        // The position grows while idling with no tap, so playback starts on load.
        assertTrue(video.getCurrentPosition() > loaded);
        app.tap(video);
        long paused = video.getCurrentPosition();
        app.idle(10);
        // After the first tap, the position stays the same across idling, so the video is paused.
        assertEquals(paused, video.getCurrentPosition());
        app.tap(video);
        long played = video.getCurrentPosition();
        // The second tap resumes playback, so the position read right after is past the paused
        // one.
        assertTrue(played > paused);
        // At its end (8 s) it rewinds and plays on from the start.
        app.idle(60);
        // idle(60) runs past the 8000 ms length, and a position below the one read on resuming
        // shows that the video went back to the start. The message prints both values if the check
        // fails.
        assertTrue(video.getCurrentPosition() + " after " + played, video.getCurrentPosition() < played);
    }

    @Test
    public void theZoomInListShowsItsPictureThePageTheOriginalAndItsObject() throws Exception {
        // The device's player for the object page's audio.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The media info provider is set before the page opens, so the object page's audio player
        // gets a 60 s length.
        StartApp app = StartApp.openFromMenu("Zoom In");
        // The list's picture (blue) and the original (orange) are two files of the stand-in.
        assertEquals(0xFF2A6FDB, colour(app.find(R.id.zoom_item_cell)));
        app.tapText("The Figurehead");
        app.idle(10);
        app.show();
        // The opened page shows a different file, so its first pixel has the other colour.
        assertEquals(0xFFE87A1E, colour(top(app).getView()));
        // The info button is found by its item_info drawable anywhere in the window, and it opens
        // the details of object 1901.
        app.tap(button(app.current.getWindow().getDecorView(), R.drawable.item_info));
        assertTrue(top(app) instanceof ItemDetailsFragment);
        assertEquals(1901L, top(app).getArguments().getLong("Id_item_entity_key"));
    }

    @Test
    public void theArEntryDownloadsItsSceneAssetsBeforeTheScene() throws Exception {
        // A phone with a camera.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        // The camera feature is set before the menu is opened.
        StartApp app = StartApp.openFromMenu("AR");
        // Only the entries meant for the list show.
        assertTrue(app.texts().contains("The Ariel under sail"));
        // Entries not meant for the list must not show even though the data holds them.
        assertFalse(app.texts().contains("Chart overlay"));
        // next_screen moves past the intro, and info then opens the AR entry's details.
        app.tap(R.id.next_screen);
        app.tap(R.id.info);
        assertTrue(top(app) instanceof ArDetailsFragment);
        app.tap(R.id.startButton);
        app.show();
        // Before its assets are stored, start asks to download them first.
        assertTrue(app.texts().contains("Download the augmented reality files?"));
        app.tap(R.id.yes_button);
        app.idle(10);
        File scene = new File(app.current.getExternalFilesDir(null), "ar/ariel-1995.bundle");
        // The scene is looked for in the external files folder first, then in the internal one, so
        // that either place counts.
        if (!scene.exists()) scene = new File(app.current.getFilesDir(), "ar/ariel-1995.bundle");
        // The file must hold the bundle served for scene 3, so it was written from the download.
        assertTrue(new String(Files.readAllBytes(scene.toPath())).startsWith("Stand-in AR asset bundle of scene 3"));
        // With its assets in place, the scene starts without asking again.
        app.tap(R.id.startButton);
        app.show();
        assertFalse(app.texts().contains("Download the augmented reality files?"));
    }

    /**
     * The fragment MainActivity reports as current.
     */
    private static Fragment top(StartApp app) {
        return ((MainActivity) app.current).getCurrentFragment();
    }

    /** The colour of the first picture shown in that view: a picture's own pixel, as the user sees it. */
    private static int colour(View view) {
        // Only an ImageView holding a BitmapDrawable counts, and its pixel at (0, 0) is returned.
        if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
            return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap().getPixel(0, 0);
        }
        // Children are searched depth-first in order, and the first nonzero colour wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                int found = colour(((ViewGroup) view).getChildAt(i));
                if (found != 0) return found;
            }
        }
        // Zero means no picture found. A fully transparent pixel also reads as zero and is
        // skipped, so the search goes on past it.
        return 0;
    }

    /** The shown button with that picture. */
    private static View button(View view, int picture) {
        // Matches an ImageView whose drawable Robolectric records as created from that resource
        // id, and skips views with no drawable.
        return StartApp.first(view, found -> found instanceof ImageView && ((ImageView) found).getDrawable() != null && shadowOf(((ImageView) found).getDrawable()).getCreatedFromResId() == picture);
    }
}
