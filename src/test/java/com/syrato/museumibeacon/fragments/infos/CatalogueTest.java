/*
 * A single Robolectric test opens Collection from the full app's drawer and walks the catalogue: a
 * category, its subcategory, an object's page, then back to the catalogue and into the exhibitions
 * on view. It checks which fragment MainActivity shows at each step and the texts on screen. The
 * scrollDown helper brings the catalogue's last rows into view before their titles are tapped or
 * checked.
 */
package com.syrato.museumibeacon.fragments.infos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.syrato.museumibeacon.MainActivity;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.StartApp;
import com.syrato.museumibeacon.fragments.items.ItemDetailsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The collection catalogue from the full app's menu: nested categories, a category's objects, an
 * object's page, and the jump to the exhibitions on view.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CatalogueTest {

    @Test
    public void theCatalogueLeadsThroughNestedCategoriesToAnObjectAndToTheExhibitions() throws Exception {
        // The device's player for the object page's audio.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        StartApp app = new StartApp();
        app.run();
        // The MainActivity returned here is what the test asks for the current fragment after each
        // tap.
        MainActivity main = app.runFullApp(null);
        // OK dismisses the prompt shown at start, so the menu button beneath it can be tapped.
        app.tapText("OK");
        app.tap(R.id.base_top_menu);
        app.show();
        app.tapText("Collection");
        // The drawer slides shut on frames, which Robolectric does not draw.
        ((DrawerLayout) app.find(R.id.drawer_layout)).closeDrawer(GravityCompat.START, false);
        // Maritime and On View are only checked after the list is scrolled to its end.
        scrollDown(app);
        assertTrue(app.texts(), app.texts().contains("Maritime") && app.texts().contains("On View"));

        app.tapText("Maritime");
        assertTrue(main.getCurrentFragment() instanceof CollectionFragment);
        // The category page's texts begin with its title, then its first subcategory, Ship Models.
        assertTrue(app.texts(), app.texts().startsWith("Maritime | Ship Models"));
        app.tapText("Ship Models");
        assertTrue(main.getCurrentFragment() instanceof CatalogItemFragment);
        assertTrue(app.texts().contains("The Clipper Ariel") && app.texts().contains("Rigging Detail"));
        app.tapText("The Clipper Ariel");
        // The object page is given ten idle rounds to load before its texts and arguments are
        // read.
        app.idle(10);
        app.show();
        Fragment page = main.getCurrentFragment();
        assertTrue(page instanceof ItemDetailsFragment);
        // The object's id reaches the page as a long argument under this key.
        assertEquals(1901L, page.getArguments().getLong("Id_item_entity_key"));
        assertTrue(app.texts().contains("The maker"));

        // Three back presses undo the three steps above (object page, Ship Models, Maritime) and
        // return to the catalogue.
        for (int i = 0; i < 3; i++) main.onBackPressed();
        app.idle(5);
        // The catalogue is scrolled again because it is back on screen and On View has to be in
        // view before it is tapped.
        scrollDown(app);
        app.tapText("On View");
        assertTrue(main.getCurrentFragment() instanceof ExhibitsFragment);
        assertTrue(app.texts(), app.texts().startsWith("On View | The River in Paint | Sound of the Harbor"));
    }

    /** The user scrolls the catalogue to its end. */
    private static void scrollDown(StartApp app) throws Exception {
        ListView list = app.find(R.id.catalogList);
        // Selecting the last row scrolls the list so that its final entries are laid out.
        list.setSelection(list.getCount() - 1);
        app.idle(2);
        app.show();
    }
}
