package com.syrato.museumibeacon.fragments.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.StartApp;
import com.syrato.museumibeacon.fragments.ShareFragment;
import com.syrato.museumibeacon.fragments.photo_frame.DrawerFragment;
import com.syrato.museumibeacon.fragments.photo_frame.PhotoFrame2Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

/**
 * The photo frame, from the top bar's photo button: a picture from the camera view or the
 * gallery, framed, with stickers, text and colours, handed to the share page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = FullApp.DeviceMediaStore.class)
public class PhotoFrameTest {

    @Test
    public void theCameraPictureIsFramedGetsAStickerAndColouredTextAndIsShared() throws Exception {
        FullApp.run(new String[0], new String[0], run -> {
            FullApp.photoDecodeTime();
            run.tap(R.id.base_top_photo);
            assertTrue(FullApp.page(run) instanceof PhotoFrame2Fragment);
            run.tap(R.id.square_btn);
            run.tap(R.id.image_cell);
            run.tap(R.id.take_a_photo);
            assertTrue(FullApp.page(run) instanceof DrawerFragment);
            run.tap(R.id.add_sticker);
            run.tap(R.id.image_cell);
            run.tap(R.id.add_text);
            ((TextView) run.find(R.id.input_text)).setText("At the harbor");
            RecyclerView colours = run.find(R.id.color_picker);
            run.tap(colours.getChildAt(1).findViewById(R.id.color_cell));
            run.tap(R.id.close_text_panel);
            // A device draws the scene on its surface, which Robolectric has not: the sticker and
            // the text are there to be drawn.
            assertEquals(2, ((List<?>) ReflectionHelpers.getField(FullApp.page(run), "stickers")).size());
            Bitmap shared = share(run);
            // The camera view's picture inside the gilded frame, the text in the colour picked.
            assertTrue(close(Color.DKGRAY, shared.getPixel(shared.getWidth() / 2, shared.getHeight() * 3 / 4)));
            assertTrue(close(0xFFC9A227, shared.getPixel(2, shared.getHeight() / 2)));
            assertTrue(has(shared, Color.BLUE));
        });
    }

    @Test
    public void aGalleryPictureGoesToTheDrawer() throws Exception {
        FullApp.run(new String[0], new String[0], run -> {
            FullApp.photoDecodeTime();
            run.tap(R.id.base_top_photo);
            run.tap(R.id.photo_gallery);
            // The gallery app the user picks from gives a picture of its own.
            Intent pick = shadowOf(run.current).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
            Uri picture = Uri.parse("content://com.android.providers.media.documents/document/image%3A2199");
            Bitmap red = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
            red.eraseColor(Color.RED);
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            red.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(jpeg.toByteArray()));
            shadowOf(run.current).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
            run.idle(10);
            assertTrue(FullApp.page(run) instanceof DrawerFragment);
            Bitmap shared = share(run);
            assertTrue(close(Color.RED, shared.getPixel(shared.getWidth() / 2, shared.getHeight() / 2)));
        });
    }

    /** The user shares the picture: the share page shows it; returns the picture it was given. */
    private static Bitmap share(StartApp run) throws Exception {
        run.idle(10);
        run.tap(R.id.share);
        run.idle(10);
        run.show();
        assertTrue(FullApp.page(run) instanceof ShareFragment);
        return BitmapFactory.decodeFile(new File(run.current.getFilesDir(), "images/default_photo_frame_image.jpg").getPath());
    }

    /** Whether the pixel shows the colour, give or take what JPEG blurs. */
    private static boolean close(int colour, int pixel) {
        return Math.abs(Color.red(pixel) - Color.red(colour)) + Math.abs(Color.green(pixel) - Color.green(colour)) + Math.abs(Color.blue(pixel) - Color.blue(colour)) < 60;
    }

    private static boolean has(Bitmap picture, int colour) {
        for (int y = 0; y < picture.getHeight(); y += 2) {
            for (int x = 0; x < picture.getWidth(); x += 2) {
                if (close(colour, picture.getPixel(x, y))) return true;
            }
        }
        return false;
    }
}
