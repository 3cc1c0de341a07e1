package com.syrato.museumibeacon.miniapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.StartApp;
import com.syrato.museumibeacon.VideoActivity;
import com.syrato.museumibeacon.dialogs.ChoosePhotoDialog;
import com.syrato.museumibeacon.dialogs.MapDialog;
import com.syrato.museumibeacon.entities.AppVideoEntity;
import com.syrato.museumibeacon.fragments.ShareFragment;
import com.syrato.museumibeacon.fragments.VideoFragment;
import com.syrato.museumibeacon.fragments.infos.PanoramaVideoPlayerFragment;
import com.syrato.museumibeacon.fragments.infos.panorama.PanoramaDetailFragment;
import com.syrato.museumibeacon.fragments.items.GalleryPhotoFragment;
import com.syrato.museumibeacon.utils.EventLog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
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
    public void theAudioGuidePlaysSeeksAndPauses() throws Exception {
        // The device's player: the stand-in's audio lasts as long as the item says (80 s).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(80000, 0));
        StartApp start = openItem("Lighthouse in the Round");
        start.tap(R.id.audio_play);
        start.idle(20);
        start.show();
        assertEquals("01:20", text(start, R.id.audio_length));
        assertEquals(R.drawable.mini_icon_pause, shadowOf(((ImageView) start.find(R.id.audio_play)).getDrawable()).getCreatedFromResId());

        // The user drags the bar to its middle: the audio goes on from 00:40.
        SeekBar bar = start.find(R.id.audio_progress);
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, bar.getHeight() / 2f, 0));
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, bar.getWidth() / 2f, bar.getHeight() / 2f, 0));
        start.idle(20);
        assertTrue(text(start, R.id.audio_time), text(start, R.id.audio_time).startsWith("00:4"));

        start.tap(R.id.audio_play);
        assertEquals(R.drawable.mini_icon_play, shadowOf(((ImageView) start.find(R.id.audio_play)).getDrawable()).getCreatedFromResId());
        start.idle(10);
        String paused = text(start, R.id.audio_time);
        start.idle(20);
        assertEquals(paused, text(start, R.id.audio_time));
    }

    @Test
    public void anAudioGuideThatCannotBeReadLetsThePageClose() throws Exception {
        // The device's player can read no audio: the guide's player is left with no duration.
        ShadowMediaPlayer.setMediaInfoProvider(source -> null);
        StartApp start = openItem("Lighthouse in the Round");
        Fragment item = top(start);
        start.tap(R.id.audio_play);
        start.idle(10);
        start.current.onBackPressed();
        start.idle(10);
        assertFalse(item.isAdded());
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
        start.idle(1);
        start.current.onBackPressed();
        start.idle(10);

        // A 360 file: PanoramaVideoPlayerFragment.
        start.tapText("Lighthouse in the Round");
        start.tap(R.id.video_button);
        assertTrue(top(start) instanceof PanoramaVideoPlayerFragment);
        assertFalse(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Error"));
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
        assertTrue(top(start).getArguments().getString("panorama_url").endsWith("/media/items/1301-360.png"));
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

    @Test
    public void theAudioAndVideoDurationsReachTheEventLog() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(80000, 0));
        // The phone's own id, which the log's session key is made from.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "13b0d0a7e5f00001");
        StartApp start = new StartApp();
        Activity mini = start.run();
        start.tap(R.id.accept);
        // The visitor dismisses the Play services notices with Back: the app's open goes to the log.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) dialog.cancel();
        }
        start.tapText("Lighthouse in the Round");
        // A few seconds of the 80 s audio guide, then back: the page's player stops and logs how far it got.
        start.tap(R.id.audio_play);
        start.idle(20);
        start.current.onBackPressed();
        start.idle(10);

        // A file video: the device's player prepares it (80 s), and the user goes back.
        start.tapText("River Sounds");
        start.tap(R.id.video_button);
        VideoView video = (VideoView) ((ViewGroup) ((ViewGroup) start.current.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        MediaPlayer device = new MediaPlayer();
        device.setDataSource(shadowOf(video).getVideoURIString());
        device.prepare();
        shadowOf(video).setDuration(device.getDuration());
        shadowOf(video).getOnPreparedListener().onPrepared(device);
        start.current.onBackPressed();
        start.idle(1);

        // The user leaves the app: the mini app sends what its log holds.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(mini);
        start.idle(10);
        JSONObject audio = logged("Item Audio Listened Duration", 1301), film = logged("Item Video Viewed Duration", 104);
        // The audio's is the share of it heard, in percent: some 2 to 4 s of 80 s.
        assertTrue(audio.toString(), audio.getDouble("duration") > 1 && audio.getDouble("duration") < 7);
        assertEquals(80.0, film.getDouble("duration"), 0.01);
        assertEquals(9504, film.getInt("app_video_id"));
    }

    @Test
    @Config(shadows = SystemMediaScanner.class)
    public void shareTakesADifferentPhotoAndSavesTheImageToTheGallery() throws Exception {
        StartApp start = openItem("Lighthouse in the Round");
        // The user allowed the camera and the storage at an earlier share.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        start.tap(R.id.share_button);
        View share = top(start).getView();

        // Take different photo: the choice comes up, and picking a photo opens the system's picker.
        start.tap(share.findViewById(R.id.take_different_photo));
        Dialog choose = ShadowDialog.getLatestDialog();
        assertTrue(choose instanceof ChoosePhotoDialog && choose.isShowing());
        choose.findViewById(R.id.pick_a_photo).performClick();
        assertFalse(choose.isShowing());
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(start.current).getNextStartedActivity().getAction());

        // Save, from the share menu: the image is saved in the gallery and the app says so.
        start.tap(share.findViewById(R.id.share_button));
        start.tap(share.findViewById(R.id.share_save_button));
        start.idle(20);
        start.show();
        Dialog saved = ShadowDialog.getLatestDialog();
        assertTrue(saved.isShowing());
        assertEquals("Photo is saved in your photo library", ((TextView) saved.findViewById(android.R.id.message)).getText().toString());
        File[] albums = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).listFiles();
        assertTrue(albums.length > 0 && albums[0].listFiles()[0].length() > 0);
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

    /** The event of that type about that item in what the stand-in's eventlog was sent in this session. */
    private static JSONObject logged(String type, int item) throws Exception {
        JSONArray batches = new JSONObject(new String(new URL(System.getProperty("museum.ws.base") + "/museum/v1/eventlog/").openStream().readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("objects");
        for (int i = 0; i < batches.length(); i++) {
            JSONArray events = batches.getJSONObject(i).getJSONArray("events");
            for (int j = 0; j < events.length(); j++) {
                JSONObject event = events.getJSONObject(j);
                if (type.equals(event.getString("type")) && event.optInt("item_id") == item
                        && EventLog.getSessionKey().equals(event.optString("session_key"))) return event;
            }
        }
        throw new AssertionError("no \"" + type + "\" of item " + item + " in " + batches);
    }

    /** The system's media scanner: it indexes each saved file and tells the caller. */
    @Implements(MediaScannerConnection.class)
    public static class SystemMediaScanner {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes, MediaScannerConnection.OnScanCompletedListener callback) {
            for (String path : paths) {
                if (callback != null) callback.onScanCompleted(path, Uri.fromFile(new File(path)));
            }
        }
    }

    private static Fragment top(StartApp start) {
        return ((FragmentActivity) start.current).getSupportFragmentManager().findFragmentById(R.id.content);
    }

    private static String text(StartApp start, int id) {
        return ((TextView) start.find(id)).getText().toString();
    }
}
