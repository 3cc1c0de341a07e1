package com.syrato.museumibeacon.fragments.infos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.syrato.museumibeacon.MainActivity;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.List;

/**
 * Find my car, from the explore page's menu entry: the car pinned where the user taps the map or
 * where the device is, kept until Reset, and the arrow and distance toward it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FindMyCarTest {

    private StartApp app;

    /** The user opens Find my car from the explore page. */
    private GoogleMap open() throws Exception {
        RecyclerView options = app.find(R.id.options_list);
        options.scrollToPosition(6);
        app.idle(2);
        app.tapText("Find my car");
        app.show();
        assertTrue(((MainActivity) app.current).getCurrentFragment() instanceof FindMyCarFragment);
        return StartApp.map(app.find(R.id.mapView));
    }

    /** The car's pin on the map: its latitude and longitude. */
    private static double[] car(GoogleMap map) {
        List<Marker> markers = StartApp.onMap(map, "markers");
        assertEquals(1, markers.size());
        assertEquals("Your Car", markers.get(0).getTitle());
        return new double[]{markers.get(0).getPosition().latitude, markers.get(0).getPosition().longitude};
    }

    @Test
    public void theCarIsPinnedAtTheTapOrTheDeviceAndTheArrowPointsToIt() throws Exception {
        app = StartApp.openFromMenu("Explore");
        app.idle(10);
        // The phone has a compass.
        Sensor compass = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        SensorManager sensors = (SensorManager) app.current.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(compass);
        GoogleMap map = open();

        // The map opens on the museum: a tap in its middle and "Save at the marker" pin the car there.
        MapView view = app.find(R.id.mapView);
        app.tapAt(view, view.getWidth() / 2f, view.getHeight() / 2f);
        app.tap(R.id.save_on_marker_position);
        app.show();
        assertEquals(40.7411, car(map)[0], 1e-6);
        assertEquals(-74.0089, car(map)[1], 1e-6);
        String saved = ((TextView) app.find(R.id.date_time)).getText().toString();
        assertTrue(saved, saved.matches("\\d+/\\d+/\\d{4}, \\d+:\\d\\d [AP]M"));

        // The phone is 200 m north of the car, facing north: the arrow points south, with the distance.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.7429);
        here.setLongitude(-74.0089);
        shadowOf((LocationManager) app.current.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        app.idle(5);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(compass, new float[]{0, 0, 0}).build());
        app.tap(R.id.small_compass);
        app.show();
        assertEquals(180, Math.abs(app.find(R.id.big_compass).getRotation()), 1);
        assertEquals("218 yds (199 m)", ((TextView) app.find(R.id.distance)).getText().toString());

        // Back on the explore page and in again, the car is where it was saved.
        app.tap(R.id.big_compass);
        app.current.onBackPressed();
        app.idle(10);
        map = open();
        assertEquals(-74.0089, car(map)[1], 1e-6);
        assertEquals(saved, ((TextView) app.find(R.id.date_time)).getText().toString());

        // Reset forgets it; "Save at my position" pins it where the phone is.
        app.tap(R.id.reset);
        assertEquals(0, StartApp.onMap(map, "markers").size());
        app.tap(R.id.save_on_my_position);
        app.show();
        assertEquals(here.getLatitude(), car(map)[0], 1e-9);
        assertNotNull(app.find(R.id.small_compass));
    }
}
