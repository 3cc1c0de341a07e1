package com.syrato.museumibeacon.fragments.geo_map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syrato.museumibeacon.MainActivity;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.StartApp;
import com.syrato.museumibeacon.entities.SiteSectionEntity;
import com.syrato.museumibeacon.entities.VRMapEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The outdoor map, the sections list's added entry when the app has add_geo_map_to_section_list.
 * Google Play services is absent here, so the map itself shows the library's notice.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MuseumMapFragTest {

    @Test
    public void theGroundsEntryOpensTheOutdoorMapWithItsVrMapsAndSectionsToMark() throws Exception {
        StartApp app = new StartApp();
        app.run();
        MainActivity main = app.runFullApp(null);
        app.tap(R.id.base_top_map);
        app.tapText("Museum grounds");
        app.idle(20);
        app.show();

        MuseumMapFrag map = (MuseumMapFrag) main.getCurrentFragment();
        assertTrue(app.texts(), app.texts().startsWith("Museum grounds"));
        List<String> vr = new ArrayList<>();
        for (VRMapEntity entity : map.vrMapEntities) vr.add(entity.getName());
        assertEquals(List.of("River terrace in 360°", "The boat landing, a 360° film"), vr);
        List<Integer> sections = new ArrayList<>();
        for (SiteSectionEntity section : map.sections) sections.add(section.getId());
        assertTrue(sections.toString(), sections.containsAll(List.of(11, 12, 1701, 1201, 1703, 1704)));
    }
}
