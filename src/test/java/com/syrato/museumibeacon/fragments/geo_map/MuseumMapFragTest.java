package com.syrato.museumibeacon.fragments.geo_map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.syrato.museumibeacon.MainActivity;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.StartApp;
import com.syrato.museumibeacon.entities.SiteSectionEntity;
import com.syrato.museumibeacon.fragments.explore.MapModeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The outdoor map, the sections list's added entry when the app has add_geo_map_to_section_list:
 * the grounds' overlay with the markers of the 360° maps, the items and the sections, and the way
 * along the grounds' paths to a tapped pin.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MuseumMapFragTest {

    @Test
    public void inTheGroundsASectionsPinDrawsTheWayAlongThePathsAndItsInfoWindowOpensItsLevelMap() throws Exception {
        StartApp app = new StartApp();
        app.run();
        MainActivity main = app.runFullApp(null);
        app.inTheGrounds();
        app.tap(R.id.base_top_map);
        app.tapText("Museum grounds");
        app.idle(20);
        app.show();

        assertTrue(app.texts(), app.texts().startsWith("Museum grounds"));
        MapView view = app.find(R.id.mapView);
        GoogleMap map = StartApp.map(view);
        assertEquals(1, StartApp.onMap(map, "overlays").size());
        List<String> markers = new ArrayList<>();
        Marker gallery = null;
        for (Marker marker : StartApp.<Marker>onMap(map, "markers")) {
            markers.add(marker.getTitle());
            if ("Harbor Gallery".equals(marker.getTitle())) gallery = marker;
        }
        assertTrue(markers.toString(), markers.containsAll(List.of("River terrace in 360°", "The boat landing, a 360° film",
                "Harbor at Dusk", "Lantern Clock", "Ground Floor", "Second Floor", "Harbor Gallery", "Sculpture Hall")));

        // The user brings the gallery's pin to the middle of the map, taps it, then its info window.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(gallery.getPosition(), 19));
        app.tapAt(view, view.getWidth() / 2f, view.getHeight() / 2f - 10);
        app.show();
        List<LatLng> way = new ArrayList<>();
        for (Polyline line : StartApp.<Polyline>onMap(map, "lines")) way.addAll(line.getPoints());
        // From the visitor along the paths' first leg (40.7408, -74.0088 to 40.7410, -74.0090) toward the gallery.
        assertEquals(40.7408, way.get(0).latitude, 1e-6);
        assertEquals(-74.0088, way.get(0).longitude, 1e-6);
        LatLng end = way.get(way.size() - 1);
        assertTrue(end.latitude > 40.7409);
        assertEquals(end.latitude - 40.7408, -74.0088 - end.longitude, 1e-6);
        app.tapText("Harbor Gallery");
        app.show();
        assertTrue(main.getCurrentFragment() instanceof MapModeFragment);
        assertEquals(1701, ((SiteSectionEntity) main.getCurrentFragment().getArguments().getSerializable("SiteSectionEntity_KEY")).getId());
    }
}
