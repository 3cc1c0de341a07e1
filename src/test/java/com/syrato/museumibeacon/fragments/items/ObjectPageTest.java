package com.syrato.museumibeacon.fragments.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.syrato.museumibeacon.MainActivity;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.StartApp;
import com.syrato.museumibeacon.fragments.ShareFragment;
import com.syrato.museumibeacon.fragments.games.GameDetailFragment;
import com.syrato.museumibeacon.fragments.games.PuzzleGameFragment;
import com.syrato.museumibeacon.fragments.infos.CatalogItemFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * An object's page in the full app, opened from a push's target (a deep link) as the user
 * reaches it: its sections, the links to related objects, categories and games, and its buttons.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ObjectPageTest {

    @Before
    public void newRun() throws Exception {
        // A new run of the app: FileProvider, which the share page calls, keeps the folders of the
        // run that first used it in a static cache, which outlives a test's app here.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void theObjectsPageShowsItsSectionsAndEachLinkAndButtonOpensItsPart() throws Exception {
        // The device's player: the stand-in's audio lasts as long as the item says (60 s).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        StartApp app = new StartApp();
        app.run();
        app.runFullApp("{\"type\":\"item\",\"id\":\"1901\"}");
        app.tapText("OK");
        app.idle(10);
        app.show();
        String texts = app.texts();
        for (String shown : new String[]{"The Clipper Ariel", "Introduction", "The maker", "The voyage", "Rigging Detail", "Ship Models", "Puzzle: the Ariel", "Trivia: tea clippers"}) {
            assertTrue(shown + " in " + texts, texts.contains(shown));
        }

        // The related object, the category and the item's games open their pages.
        app.tapText("Rigging Detail");
        assertEquals(1902L, top(app).getArguments().getLong("Id_item_entity_key"));
        back(app);
        app.tapText("Ship Models");
        assertTrue(top(app) instanceof CatalogItemFragment);
        assertTrue(app.texts(), app.texts().startsWith("Ship Models | The Clipper Ariel"));
        back(app);
        app.tapText("Trivia: tea clippers");
        assertTrue(top(app) instanceof GameDetailFragment);
        assertTrue(app.texts(), app.texts().startsWith("How many days did the Ariel take from China?"));
        back(app);
        app.tapText("Puzzle: the Ariel");
        assertTrue(top(app) instanceof PuzzleGameFragment);
        assertTrue(app.texts(), app.texts().startsWith("Slide the pieces until the ship is whole."));
        back(app);

        // The heart marks the favourite at the service.
        app.tap(R.id.favorite_button);
        assertEquals(R.drawable.item_heart, shadowOf(((ImageView) app.find(R.id.favorite_button)).getDrawable()).getCreatedFromResId());
        assertTrue(read("/museum/v1/item/favorites/").contains("\"item\":1901"));
        // The mini map shows the object on its floor's map, and the button brings the page back.
        app.tap(R.id.map_button);
        app.show();
        assertEquals(View.VISIBLE, app.find(R.id.map_container).getVisibility());
        app.tap(R.id.map_button);
        assertEquals(View.VISIBLE, app.find(R.id.buttons_container).getVisibility());
        // The bottom sheet with the descriptions rests below the share button, over the page's foot.
        SlidingUpPanelLayout sheet = app.find(R.id.sliding_layout);
        assertEquals(sheet.getBottom() - app.find(R.id.share_button).getBottom(), sheet.getPanelHeight());

        app.tap(R.id.gallery_button);
        app.show();
        assertTrue(top(app) instanceof PhotosGreedoGalleryFragment);
        // The stern, the figurehead that has no photo yet, and the object's own image.
        assertEquals(3, ((RecyclerView) app.find(R.id.recycler_view)).getAdapter().getItemCount());
        back(app);
        app.tap(R.id.share_button);
        app.show();
        assertTrue(top(app) instanceof ShareFragment);
        assertTrue(app.texts(), app.texts().contains("A builder's model of the tea clipper Ariel, made at the yard before her launch."));
    }

    @Test
    public void theObjectsTriviaShowsItsAnswersAndScoresThem() throws Exception {
        // A device has an ANDROID_ID, which the answers sent carry; Robolectric's has none.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "3c9e1b7a2f5d4068");
        StartApp app = new StartApp();
        app.run();
        app.runFullApp("{\"type\":\"item\",\"id\":\"1901\"}");
        app.tapText("OK");
        app.idle(10);
        app.tapText("Trivia: tea clippers");
        assertTrue(app.texts(), app.texts().contains("How many days did the Ariel take from China? | 99 | 150"));
        // Scored by the service as the Games list's sets are.
        app.tapText("99");
        assertEquals("+10", ((TextView) app.find(R.id.answer_points)).getText().toString());
        app.tapText("Finish");
        app.show();
        assertEquals("10", ((TextView) app.find(R.id.points)).getText().toString());
    }

    private static Fragment top(StartApp app) {
        return ((MainActivity) app.current).getCurrentFragment();
    }

    private static void back(StartApp app) throws Exception {
        app.current.onBackPressed();
        app.idle(10);
    }

    private static String read(String path) throws Exception {
        return new String(new URL(System.getProperty("museum.ws.base") + path).openStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
