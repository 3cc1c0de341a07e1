/*
 * Drives the full app from its menu to check three things: the videos page lists categories that
 * come from the service, tapping a video opens the player with that video's entity, and an
 * object's info page leads to its own videos. The live cams page is checked to give each camera a
 * video view with its stream. The first test runs in a fixed order: it finishes the player, backs
 * out of the category pages, then reaches the object through the top menu. Two view-tree walkers
 * help: one collects every VideoView's address, the other finds a shown ImageView by the resource
 * its picture was loaded from.
 */
package com.syrato.museumibeacon.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;


import com.syrato.museumibeacon.MainActivity;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.StartApp;
import com.syrato.museumibeacon.VideoActivity;
import com.syrato.museumibeacon.entities.AppVideoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * The museum's videos by category (VideoListFragment), an object's videos (VideoFragment), and
 * the live cams, each opened from the full app's menu.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VideosAndCamsTest {

    @Test
    public void videosByCategoryAndAnObjectsVideosPlay() throws Exception {
        // The device's player for the object page's audio.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        StartApp app = StartApp.openFromMenu("Videos");
        MainActivity main = (MainActivity) app.current;
        // The video categories come from the service, not from the categories the download stored.
        assertTrue(app.texts(), app.texts().contains("Making Of") && app.texts().contains("On Deck in 360"));
        app.tapText("Making Of");
        assertTrue(app.texts().contains("At the Yard") && app.texts().contains("Launch Day"));
        app.tapText("At the Yard");
        app.tapText("Building the Ariel");
        assertTrue(app.current instanceof VideoActivity);
        // The tapped video travels to the player as a serializable AppVideoEntity extra, so its id
        // tells which video was opened.
        assertEquals(1951, ((AppVideoEntity) app.current.getIntent().getSerializableExtra("entity")).getId());

        // The object's two videos are listed; one plays for that object.
        app.current.finish();
        app.idle(1);
        // Three back presses leave the pages the walk through the categories opened; the idle lets
        // those transactions settle before the top menu is tapped.
        for (int i = 0; i < 3; i++) main.onBackPressed();
        app.idle(5);
        app.tap(R.id.base_top_menu);
        app.show();
        app.tapText("Zoom In");
        app.tapText("The Figurehead");
        // The info button is found by its picture rather than by an id.
        app.tap(button(main.getWindow().getDecorView(), R.drawable.item_info));
        app.tap(R.id.video_button);
        app.show();
        assertTrue(main.getCurrentFragment() instanceof VideoFragment);
        assertTrue(app.texts().contains("Launch Day"));
        app.tapText("Building the Ariel");
        assertTrue(app.current instanceof VideoActivity);
        // Here the extra is the object's id under "item_id", not the video's id; a missing extra
        // reads as 0 and fails.
        assertEquals(1901, app.current.getIntent().getIntExtra("item_id", 0));
    }

    @Test
    public void theLiveCamsStreamEachCamera() throws Exception {
        StartApp app = StartApp.openFromMenu("Live Cams");
        assertTrue(app.texts().contains("Harbor Cam") && app.texts().contains("Shipyard Cam"));
        List<String> streams = new ArrayList<>();
        videos(app.find(R.id.cams_container), streams);
        // The streams are gathered in the layout's depth-first order, so the Harbor Cam's comes
        // first; endsWith leaves out the service's base address.
        assertTrue(streams.toString(), streams.size() == 2 && streams.get(0).endsWith("/media/cams/1991.mp4") && streams.get(1).endsWith("/media/cams/1992.mp4"));
    }

    private static void videos(View view, List<String> streams) {
        // A VideoView is a SurfaceView, not a ViewGroup, so it ends its branch of the walk.
        if (view instanceof VideoView) streams.add(shadowOf((VideoView) view).getVideoURIString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) videos(((ViewGroup) view).getChildAt(i), streams);
        }
    }

    /** The shown button with that picture. */
    private static View button(View view, int picture) {
        // Robolectric's drawable shadow records the resource id the drawable was created from;
        // views without a drawable are skipped before that lookup.
        return StartApp.first(view, found -> found instanceof ImageView && ((ImageView) found).getDrawable() != null && shadowOf(((ImageView) found).getDrawable()).getCreatedFromResId() == picture);
    }
}
