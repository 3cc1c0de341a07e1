// Stand-in for Google Maps' com.google.android.gms.maps.GoogleMap (play-services-maps, which only
// forwards to the Google Play services app, absent here). Written from its callers (GeoMapBase,
// MuseumMapFrag, FindMyCarFragment, AboutGettingHereFragment, TourItemIGeoDirectionsFragment). It
// keeps what the app puts on it (markers, lines, ground overlays, the camera's point and zoom, the
// map type and style) for its MapView to draw, at places on the view given by the camera and the
// Web Mercator projection (the world 256 dp wide at zoom 0). A tap on a marker's icon reaches the
// marker-click listener (left unanswered, the marker's info window opens): the info window is the
// adapter's view, or its contents in a white frame, shown over the marker as a child of the
// MapView, and its tap reaches the info-window listener. A tap elsewhere closes the info window
// and gives the map-click listener the point under the finger. With my location on, the map
// follows the device's GPS and network fixes from LocationManager (a run sets them as the device
// does); there is none while the device has none.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        /** True when the listener has handled the tap: then no info window opens. */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnGroundOverlayClickListener {
        void onGroundOverlayClick(GroundOverlay overlay);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface InfoWindowAdapter {
        /** The whole info window, or null for the default frame around getInfoContents. */
        View getInfoWindow(Marker marker);

        /** The info window's contents, or null for the marker's title. */
        View getInfoContents(Marker marker);
    }

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final MapView view;
    private final Map<Marker, MarkerOptions> markers = new LinkedHashMap<>();
    private final Map<Polyline, PolylineOptions> lines = new LinkedHashMap<>();
    private final Map<GroundOverlay, GroundOverlayOptions> overlays = new LinkedHashMap<>();
    LatLng target = new LatLng(0, 0);
    float zoom = 0;
    private int mapType = MAP_TYPE_NORMAL;
    private MapStyleOptions style;
    private final UiSettings uiSettings = new UiSettings();
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMyLocationChangeListener myLocationChangeListener;
    private InfoWindowAdapter infoWindowAdapter;
    private Marker infoWindowMarker;
    private View infoWindow;
    /** Set while my location is on. */
    private LocationListener locationListener;
    private Location myLocation;
    private Bitmap pin;

    GoogleMap(MapView view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.put(marker, options);
        redraw();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline line = new Polyline(this, options);
        lines.put(line, options);
        redraw();
        return line;
    }

    public GroundOverlay addGroundOverlay(GroundOverlayOptions options) {
        GroundOverlay overlay = new GroundOverlay();
        overlays.put(overlay, options);
        redraw();
        return overlay;
    }

    public void clear() {
        markers.clear();
        lines.clear();
        overlays.clear();
        hideInfoWindow();
        redraw();
    }

    public void moveCamera(CameraUpdate update) {
        if (update.bounds == null) {
            target = update.target;
            zoom = update.zoom;
        } else {
            // The zoom at which the bounds fill the box less its padding, at most 21.
            double[] sw = unit(update.bounds.southwest);
            double[] ne = unit(update.bounds.northeast);
            double fit = Math.min((update.width - 2 * update.padding) / (ne[0] - sw[0]),
                    (update.height - 2 * update.padding) / (sw[1] - ne[1]));
            target = update.bounds.getCenter();
            zoom = (float) Math.min(Math.log(fit / (256 * density())) / Math.log(2), 21);
        }
        redraw();
    }

    /** The camera goes at once where the update says, as at the end of the animation. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public void setMapStyle(MapStyleOptions style) {
        this.style = style;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /**
     * On: the device's newest last known fix, then each fix of its GPS and network providers (the
     * listener hears of the first after this call); off: no more fixes and none kept.
     */
    public void setMyLocationEnabled(boolean enabled) {
        LocationManager manager = (LocationManager) view.getContext().getSystemService(Context.LOCATION_SERVICE);
        if (enabled && locationListener == null) {
            locationListener = this::onLocation;
            for (String provider : PROVIDERS) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (myLocation == null || last.getTime() > myLocation.getTime())) {
                    myLocation = last;
                }
                manager.requestLocationUpdates(provider, 0, 0, locationListener, Looper.getMainLooper());
            }
            Location first = myLocation;
            if (first != null) {
                new Handler(Looper.getMainLooper()).post(() -> onLocation(first));
            }
        } else if (!enabled && locationListener != null) {
            manager.removeUpdates(locationListener);
            locationListener = null;
            myLocation = null;
            redraw();
        }
    }

    public boolean isMyLocationEnabled() {
        return locationListener != null;
    }

    /** The device's last fix while my location is on, else null. */
    public Location getMyLocation() {
        return myLocation;
    }

    private void onLocation(Location location) {
        if (locationListener == null) {
            return;
        }
        myLocation = location;
        if (myLocationChangeListener != null) {
            myLocationChangeListener.onMyLocationChange(location);
        }
        redraw();
    }

    /** Takes a marker, line or overlay off the map (their remove). */
    public void remove(Object shape) {
        markers.remove(shape);
        lines.remove(shape);
        overlays.remove(shape);
        if (shape == infoWindowMarker) {
            hideInfoWindow();
        }
        redraw();
    }

    /** Opens the marker's info window (Marker.showInfoWindow). */
    public void showInfoWindow(Marker marker) {
        hideInfoWindow();
        View window = infoWindowAdapter != null ? infoWindowAdapter.getInfoWindow(marker) : null;
        if (window == null) {
            View contents = infoWindowAdapter != null ? infoWindowAdapter.getInfoContents(marker) : null;
            if (contents == null) {
                if (marker.getTitle() == null) {
                    return;
                }
                TextView title = new TextView(view.getContext());
                title.setText(marker.getTitle());
                title.setTextColor(Color.BLACK);
                contents = title;
            }
            FrameLayout frame = new FrameLayout(view.getContext());
            int padding = (int) (8 * density());
            frame.setPadding(padding, padding, padding, padding);
            frame.setBackgroundColor(Color.WHITE);
            frame.addView(contents);
            window = frame;
        }
        window.setOnClickListener(v -> {
            if (infoWindowClickListener != null) {
                infoWindowClickListener.onInfoWindowClick(marker);
            }
        });
        infoWindowMarker = marker;
        infoWindow = window;
        view.addView(window, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void hideInfoWindow() {
        if (infoWindow != null) {
            view.removeView(infoWindow);
        }
        infoWindow = null;
        infoWindowMarker = null;
    }

    /** Has the MapView drawn and laid out again (Marker.setIcon). */
    public void redraw() {
        view.invalidate();
        view.requestLayout();
    }

    /** A tap at that place on the view. */
    void tap(float x, float y) {
        List<Marker> shown = new ArrayList<>(markers.keySet());
        for (int i = shown.size() - 1; i >= 0; i--) {
            Marker marker = shown.get(i);
            if (iconBounds(marker).contains(x, y)) {
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                    showInfoWindow(marker);
                }
                return;
            }
        }
        hideInfoWindow();
        if (mapClickListener != null) {
            mapClickListener.onMapClick(fromScreen(x, y));
        }
    }

    /** Sets the info window over its marker's icon. */
    void layoutInfoWindow() {
        if (infoWindow != null) {
            RectF icon = iconBounds(infoWindowMarker);
            int left = (int) (icon.centerX() - infoWindow.getMeasuredWidth() / 2f);
            int top = (int) icon.top - infoWindow.getMeasuredHeight();
            infoWindow.layout(left, top, left + infoWindow.getMeasuredWidth(), top + infoWindow.getMeasuredHeight());
        }
    }

    /** A plain background, the ground overlays, the lines (solid), the markers and my location. */
    void draw(Canvas canvas) {
        canvas.drawColor(Color.rgb(236, 232, 222));
        for (GroundOverlayOptions overlay : overlays.values()) {
            PointF sw = toScreen(overlay.getBounds().southwest);
            PointF ne = toScreen(overlay.getBounds().northeast);
            canvas.drawBitmap(overlay.getImage().getBitmap(view.getContext()), null, new RectF(sw.x, ne.y, ne.x, sw.y), null);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        for (PolylineOptions line : lines.values()) {
            Path path = new Path();
            List<LatLng> points = line.getPoints();
            for (int i = 0; i < points.size(); i++) {
                PointF p = toScreen(points.get(i));
                if (i == 0) {
                    path.moveTo(p.x, p.y);
                } else {
                    path.lineTo(p.x, p.y);
                }
            }
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            canvas.drawPath(path, paint);
        }
        for (Marker marker : markers.keySet()) {
            canvas.drawBitmap(icon(markers.get(marker)), null, iconBounds(marker), null);
        }
        if (myLocation != null) {
            PointF p = toScreen(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()));
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(p.x, p.y, 8 * density(), paint);
            paint.setColor(Color.rgb(66, 133, 244));
            canvas.drawCircle(p.x, p.y, 6 * density(), paint);
        }
    }

    private float density() {
        return view.getResources().getDisplayMetrics().density;
    }

    /** The point on the Web Mercator square of side 1 (x east, y south). */
    private static double[] unit(LatLng point) {
        double sin = Math.sin(Math.toRadians(point.latitude));
        return new double[]{(point.longitude + 180) / 360, 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)};
    }

    /** The world's side in pixels at the camera's zoom. */
    private double side() {
        return 256 * density() * Math.pow(2, zoom);
    }

    private PointF toScreen(LatLng point) {
        double[] p = unit(point);
        double[] c = unit(target);
        return new PointF((float) (view.getWidth() / 2.0 + (p[0] - c[0]) * side()),
                (float) (view.getHeight() / 2.0 + (p[1] - c[1]) * side()));
    }

    private LatLng fromScreen(float x, float y) {
        double[] c = unit(target);
        double u = c[0] + (x - view.getWidth() / 2.0) / side();
        double v = c[1] + (y - view.getHeight() / 2.0) / side();
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * v)))), u * 360 - 180);
    }

    /** Where the marker's icon is on the view: its anchor on the marker's point. */
    private RectF iconBounds(Marker marker) {
        MarkerOptions options = markers.get(marker);
        Bitmap icon = icon(options);
        PointF at = toScreen(options.getPosition());
        float left = at.x - icon.getWidth() * options.getAnchorU();
        float top = at.y - icon.getHeight() * options.getAnchorV();
        return new RectF(left, top, left + icon.getWidth(), top + icon.getHeight());
    }

    /** The marker's icon, or the default pin: a red head with its point at the bottom. */
    private Bitmap icon(MarkerOptions options) {
        if (options.getIcon() != null) {
            return options.getIcon().getBitmap(view.getContext());
        }
        if (pin == null) {
            float d = density();
            pin = Bitmap.createBitmap((int) (24 * d), (int) (36 * d), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(pin);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.rgb(219, 68, 55));
            canvas.drawCircle(12 * d, 12 * d, 11 * d, paint);
            Path point = new Path();
            point.moveTo(3 * d, 17 * d);
            point.lineTo(21 * d, 17 * d);
            point.lineTo(12 * d, 36 * d);
            canvas.drawPath(point, paint);
        }
        return pin;
    }
}
