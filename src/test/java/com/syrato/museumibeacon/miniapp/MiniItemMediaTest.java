package com.syrato.museumibeacon.miniapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.StartApp;
import com.syrato.museumibeacon.VideoActivity;
import com.syrato.museumibeacon.dialogs.MapDialog;
import com.syrato.museumibeacon.entities.AppVideoEntity;
import com.syrato.museumibeacon.fragments.ShareFragment;
import com.syrato.museumibeacon.fragments.VideoFragment;
import com.syrato.museumibeacon.fragments.infos.PanoramaVideoPlayerFragment;
import com.syrato.museumibeacon.fragments.infos.panorama.PanoramaDetailFragment;
import com.syrato.museumibeacon.fragments.items.GalleryPhotoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * An item's media in the mini app, each run on from the start through the item's page: its audio
 * guide, videos, photo gallery, map, share and favourite buttons.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MiniItemMediaTest {

    @Test
    public void theAudioGuidePlaysAndPauses() throws Exception {
        // The device's player: the stand-in's audio lasts as long as the item says (80 s).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(80000, 0));
        StartApp start = openItem("Lighthouse in the Round");
        start.tap(R.id.audio_play);
        start.idle(20);
        start.show();
        assertEquals("01:20", text(start, R.id.audio_length));
        assertEquals(R.drawable.mini_icon_pause, shadowOf(((ImageView) start.find(R.id.audio_play)).getDrawable()).getCreatedFromResId());

        start.tap(R.id.audio_play);
        assertEquals(R.drawable.mini_icon_play, shadowOf(((ImageView) start.find(R.id.audio_play)).getDrawable()).getCreatedFromResId());
        String paused = text(start, R.id.audio_time);
        start.idle(20);
        assertEquals(paused, text(start, R.id.audio_time));
    }

    @Test
    public void eachKindOfVideoPlaysWhereTheChoiceRuleSends() throws Exception {
        StartApp start = openItem("River Sounds");
        Activity mini = start.current;
        // A file: VideoActivity.
        start.tap(R.id.video_button);
        assertTrue(start.current instanceof VideoActivity);
        assertEquals(9504, ((AppVideoEntity) start.current.getIntent().getSerializableExtra("entity")).getId());
        start.current.onBackPressed();
        start.current = mini;
        start.current.onBackPressed();
        start.idle(10);

        // A 360 file: PanoramaVideoPlayerFragment.
        start.tapText("Lighthouse in the Round");
        start.tap(R.id.video_button);
        assertTrue(top(start) instanceof PanoramaVideoPlayerFragment);
        start.current.onBackPressed();
        start.current.onBackPressed();
        start.idle(10);

        // A youtube_id: YouTubeStandalonePlayer's intent.
        start.tapText("Tide Film");
        start.find(R.id.video_button).performClick();
        Intent youtube = shadowOf(mini).getNextStartedActivity();
        assertTrue(String.valueOf(youtube), youtube.getDataString().contains("tide-film-1302"));
        start.current.onBackPressed();
        start.idle(10);

        // Several videos: VideoFragment's list.
        start.tapText("River Stories");
        start.tap(R.id.video_button);
        assertTrue(top(start) instanceof VideoFragment);
        start.show();
        assertTrue(start.texts().contains("The ferryman") && start.texts().contains("The flood of 1955"));
    }

    @Test
    public void theGalleryOpensAPhotoOrA360Panorama() throws Exception {
        StartApp start = openItem("Lighthouse in the Round");
        start.tap(R.id.photo_button);
        start.show();
        RecyclerView photos = start.find(R.id.recycler_view);
        // The item's three photos and its own image.
        assertEquals(4, photos.getAdapter().getItemCount());
        start.tap(photos.getChildAt(1));
        assertTrue(top(start) instanceof GalleryPhotoFragment);
        assertTrue(start.texts().contains("The stairs"));
        start.current.onBackPressed();
        start.idle(10);
        start.tap(((RecyclerView) start.find(R.id.recycler_view)).getChildAt(2));
        assertTrue(top(start) instanceof PanoramaDetailFragment);
    }

    @Test
    public void theMapShowsTheItemOnItsSectionsMap() throws Exception {
        StartApp start = openItem("Harbor at Dusk");
        start.tap(R.id.map_button);
        start.idle(10);
        start.show();
        MapDialog map = (MapDialog) top(start).getChildFragmentManager().findFragmentByTag("Map-Dialog");
        assertTrue(map.getDialog().isShowing());
        start.tap(map.getView().findViewById(R.id.base_fragment_back));
        assertFalse(map.isAdded());
    }

    @Test
    public void shareOpensTheItemsSharePage() throws Exception {
        StartApp start = openItem("Lighthouse in the Round");
        start.tap(R.id.share_button);
        assertTrue(top(start) instanceof ShareFragment);
        assertTrue(start.texts().contains("A 360 degree film and photographs taken from the top of the old lighthouse."));
    }

    @Test
    public void theHeartMarksAndUnmarksTheFavouriteAtTheService() throws Exception {
        StartApp start = openItem("Lighthouse in the Round");
        start.tap(R.id.favorite_button);
        start.idle(10);
        assertEquals(R.drawable.item_heart, shadowOf(((ImageView) start.find(R.id.favorite_button)).getDrawable()).getCreatedFromResId());
        assertTrue(favourites().contains("\"item\":1301"));
        start.tap(R.id.favorite_button);
        start.idle(10);
        assertEquals(R.drawable.item_heart_outline, shadowOf(((ImageView) start.find(R.id.favorite_button)).getDrawable()).getCreatedFromResId());
        assertFalse(favourites().contains("\"item\":1301"));
    }

    /** From the start, the user accepts the terms, dismisses the services' notice and opens the item from Home. */
    private static StartApp openItem(String name) throws Exception {
        StartApp start = new StartApp();
        start.run();
        start.tap(R.id.accept);
        start.tapText("OK");
        start.tapText(name);
        start.idle(10);
        start.show();
        return start;
    }

    /** The favourites the stand-in holds. */
    private static String favourites() throws Exception {
        return new String(new URL(System.getProperty("museum.ws.base") + "/museum/v1/item/favorites/").openStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static Fragment top(StartApp start) {
        return ((FragmentActivity) start.current).getSupportFragmentManager().findFragmentById(R.id.content);
    }

    private static String text(StartApp start, int id) {
        return ((TextView) start.find(id)).getText().toString();
    }
}
