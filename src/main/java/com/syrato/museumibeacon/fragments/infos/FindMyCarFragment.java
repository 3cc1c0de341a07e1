/*
 * Lets the user remember where a car is parked, either by pinning a map point or by taking the
 * device's current location. The spot is kept as JSON in shared preferences, and a rotating
 * compass and a distance label point toward it. createContentView wires the views and asks for the
 * map asynchronously. onMapReady then checks location permissions, installs the map-click and
 * my-location listeners, and restores any saved car through setCarPosition. The fields marker,
 * carLocation, blockMarker and lastKnownLocation are shared by the click handlers, the map
 * listeners and onSensorChanged, which runs between onResume and onPause.
 */
package com.syrato.museumibeacon.fragments.infos;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.ws.WSApp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class FindMyCarFragment extends BaseFragment implements View.OnClickListener, OnMapReadyCallback, SensorEventListener {
    /**
     * Below this many kilometres, getDistanceString shows yards and metres: 250 m is 0.25 km,
     * which is under 0.3.
     */
    public final static double MIN_MIL_KM_DISTANCE = 0.3;
    /**
     * At or above this many kilometres, getDistanceString drops decimals and prints whole miles
     * and kilometres.
     */
    public final static double MAX_DECIMAL_PLACES_DISTANCE = 80.465; // 50 mil
    /**
     * One request asks for coarse and fine location together, and onRequestPermissionsResult
     * matches on this code.
     */
    private static final int PERMISSION_REQUEST_COARSE_LOCATION = 1233;
    private LinearLayout addLocationLayout;
    private LinearLayout carLocationLayout;
    private View smallCompass;
    private View bigCompass;
    private TextView distance;
    private View alpha;

    /**
     * Heights are read from the layout params in onViewCreated and used as targets when expand
     * reopens a panel that collapse has shrunk.
     */
    private int addLocationLayoutHeight;
    private int carLocationLayoutHeight;

    private GoogleMap googleMap;
    /**
     * The single pin on the map, since addMarkerToPosition removes the old one before adding. It
     * is also the target for the distance label and the bearing.
     */
    private Marker marker = null;
    private MapView mapView;
    private Location lastKnownLocation;
    private CarLocation carLocation = null;
    /**
     * True once a car location is shown or saved, so map taps no longer move the pin; reset sets
     * it back to false.
     */
    private boolean blockMarker = false;
    private AlphaAnimation inAnim;
    private AlphaAnimation outAnim;
    /**
     * Set while a fade that uses animListener runs, so onClick drops taps until the fade ends.
     */
    private boolean ignoreOnClick = false;
    /**
     * Only the first my-location fix recentres the camera; after that it is false, so later fixes
     * leave the camera where the user put it.
     */
    private boolean moveToMyLocations = true;
    /**
     * Becomes true only where the my-location layer is switched on after the permission checks,
     * and gates the "save on my position" button.
     */
    private boolean enableSaveMyPosition = false;

    private SensorManager mSensorManager;

    public static FindMyCarFragment newInstance() {
        return new FindMyCarFragment();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.find_my_car, container, false);
        FrameLayout mapContent = (FrameLayout) contentView.findViewById(R.id.map_content);
        mapView = (MapView) mapContent.findViewById(R.id.mapView);
        // MapView needs the host's lifecycle forwarded. onCreate is called here, and the overrides
        // below forward resume, pause, destroy, save-state and low-memory.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);
        addLocationLayout = (LinearLayout) contentView.findViewById(R.id.add_location_layout);
        carLocationLayout = (LinearLayout) contentView.findViewById(R.id.car_location_layout);
        smallCompass = mapContent.findViewById(R.id.small_compass);
        bigCompass = mapContent.findViewById(R.id.big_compass);
        distance = (TextView) mapContent.findViewById(R.id.distance);
        alpha = mapContent.findViewById(R.id.alpha);
        contentView.findViewById(R.id.save_on_marker_position).setOnClickListener(this);
        contentView.findViewById(R.id.save_on_my_position).setOnClickListener(this);
        contentView.findViewById(R.id.small_compass).setOnClickListener(this);
        contentView.findViewById(R.id.big_compass).setOnClickListener(this);
        contentView.findViewById(R.id.reset).setOnClickListener(this);
        // Two 500 ms fades are shared by the overlay and the compass views. outAnim carries
        // animListener once a hide method has set it.
        inAnim = new AlphaAnimation(0, 1);
        inAnim.setDuration(500);

        outAnim = new AlphaAnimation(1, 0);
        outAnim.setDuration(500);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.find_my_car);
        // The compass views and the distance label start hidden and only appear once a car
        // location exists.
        distance.setVisibility(View.GONE);
        bigCompass.setVisibility(View.GONE);
        smallCompass.setVisibility(View.GONE);
        // The heights must be read before any collapse, because collapse overwrites the height in
        // the same layout params.
        addLocationLayoutHeight = addLocationLayout.getLayoutParams().height;
        carLocationLayoutHeight = carLocationLayout.getLayoutParams().height;
        // onResume uses this to register for orientation events, so it has to be set here first.
        mSensorManager = ((SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE));
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        this.googleMap = googleMap;
        // If both location permissions are already held, this turns on the my-location layer;
        // otherwise it asks for the missing ones.
        checkMapPermision();
        googleMap.getUiSettings().setCompassEnabled(false);
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng location) {
                // Once a car is saved, tapping the map leaves the pin where it is.
                if (blockMarker) return;
                addMarkerToPosition(location);
            }
        });
        googleMap.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                // Every fix is kept for onSensorChanged's distance and bearing, even after the
                // camera stops following.
                lastKnownLocation = location;
                if (!moveToMyLocations) return;
                LatLng myLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                moveToPosition(myLatLng);
                moveToMyLocations = false;
            }
        });
        // Runs after googleMap is assigned, because addMarkerToPosition and moveToPosition do
        // nothing while it is null.
        setCarPosition();
    }

    /**
     * With a saved car, this shows the car panel, pin and small compass, locks the pin and centres
     * on the car. Without one, it shows the add panel and centres on the coordinates from WSApp,
     * if they are set.
     */
    private void setCarPosition() {
        carLocation = loadFromPreferences();
        if (carLocation != null) {
            addLocationLayout.setVisibility(View.GONE);
            carLocationLayout.setVisibility(View.VISIBLE);
            addMarkerToPosition(carLocation.location);
            updateCarLocationLayout();
            smallCompass.setVisibility(View.VISIBLE);
            blockMarker = true;
            moveToPosition(carLocation.location);
        } else {
            addLocationLayout.setVisibility(View.VISIBLE);
            carLocationLayout.setVisibility(View.GONE);
            blockMarker = false;
            double latitude = WSApp.getDoubleParametr("latitude", 0.0);
            double longitude = WSApp.getDoubleParametr("longitude", 0.0);
            // A pair whose absolute values sum to 0.01 or less, including the 0.0 defaults, counts
            // as unset and the camera stays put. For example, 48.2 and 16.4 sum to 64.6 and are
            // used.
            if (Math.abs(latitude) + Math.abs(longitude) > 0.01) {
                LatLng museumLatLng = new LatLng(latitude, longitude);
                moveToPosition(museumLatLng);
            }
        }
    }

    private void checkMapPermision() {
        // From API 23, permissions are checked at runtime. Earlier versions grant them at install,
        // so the layer is switched on directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            HashSet<String> permissions = new HashSet<>();
            if (getActivity().checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (getActivity().checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            // Only missing permissions are requested, and the answer arrives in
            // onRequestPermissionsResult.
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), PERMISSION_REQUEST_COARSE_LOCATION);
            } else {
                googleMap.setMyLocationEnabled(true);
                googleMap.getUiSettings().setMyLocationButtonEnabled(true);
                enableSaveMyPosition = true;
            }
        } else {
            enableSaveMyPosition = true;
            googleMap.setMyLocationEnabled(true);
            googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_COARSE_LOCATION) {
            // Both permissions are checked again instead of reading grantResults, and the layer is
            // enabled only if both are held. If either is denied, enableSaveMyPosition stays
            // false.
            if (getActivity().checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED &&
                    getActivity().checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED) {
                googleMap.setMyLocationEnabled(true);
                googleMap.getUiSettings().setMyLocationButtonEnabled(true);
                enableSaveMyPosition = true;
            }
        }
    }

    /**
     * Centres at zoom level 15 and does nothing until the map is ready.
     */
    void moveToPosition(LatLng latLong) {
        if (googleMap != null) {
            // Animates the camera to the given position
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLong, 15));
        }
    }

    @Override
    public void onDestroyView() {
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        if (mapView != null) {
            mapView.onResume();
        }
        // Orientation events arrive at game rate and drive both compass rotations. onPause
        // unregisters them.
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
        mSensorManager.unregisterListener(this);
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        if (mapView != null) {
            mapView.onLowMemory();
        }
        super.onLowMemory();
    }

    @Override
    public void onClick(View view) {
        // Taps are ignored while a fade-out with the listener is running.
        if (ignoreOnClick) return;
        switch (view.getId()) {
            case R.id.save_on_marker_position: {
                // Saving from the marker needs a pin, which is placed by tapping the map.
                if (marker == null) {
                    showBarDialogMessage(R.string.info, R.string.no_map_pins);
                    return;
                }
                collapse(addLocationLayout);
                expand(carLocationLayout, carLocationLayoutHeight);
                showSmallCompass();
                carLocation = new CarLocation();
                carLocation.saveTimestamp = System.currentTimeMillis();
                carLocation.location = new LatLng(marker.getPosition().latitude, marker.getPosition().longitude);
                blockMarker = true;
                // Saved before updateCarLocationLayout, which formats saveTimestamp and places the
                // pin again at the same spot.
                saveToPreferences(carLocation);
                updateCarLocationLayout();
                break;
            }
            case R.id.save_on_my_position: {
                if (googleMap == null) return;
                // Each of the three checks (layer not granted, layer off, no fix yet) shows the
                // same no-location message.
                if (!enableSaveMyPosition) {
                    showBarDialogMessage(0, R.string.no_location_service);
                    return;
                }
                if (!googleMap.isMyLocationEnabled()) {
                    showBarDialogMessage(0, R.string.no_location_service);
                    return;
                }
                // Reads the current fix directly instead of waiting for the change listener, and
                // refreshes lastKnownLocation for the distance label.
                lastKnownLocation = googleMap.getMyLocation();
                if (lastKnownLocation == null) {
                    showBarDialogMessage(0, R.string.no_location_service);
                    return;
                }
                collapse(addLocationLayout);
                expand(carLocationLayout, carLocationLayoutHeight);
                showSmallCompass();
                carLocation = new CarLocation();
                carLocation.saveTimestamp = System.currentTimeMillis();
                carLocation.location = new LatLng(lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude());
                blockMarker = true;
                saveToPreferences(carLocation);
                updateCarLocationLayout();
                addMarkerToPosition(new LatLng(lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude()));
                break;
            }
            case R.id.small_compass: {
                showCompass();
                break;
            }
            case R.id.big_compass: {
                hideCompass();
                break;
            }
            // Wipes the stored location, removes the pin, unlocks map taps and swaps the panels
            // back to the add state.
            case R.id.reset: {
                clearPreferences();
                carLocation = null;
                if (marker != null) marker.remove();
                marker = null;
                expand(addLocationLayout, addLocationLayoutHeight);
                collapse(carLocationLayout);
                hideSmallCompass();
                blockMarker = false;
                break;
            }
        }
    }

    /**
     * The small and big compass are alternatives: tapping the small one brings in the overlay and
     * the big compass with its distance label, and tapping the big one reverses this.
     */
    private void showCompass() {
        showAlpha();
        showBigCompass();
        hideSmallCompass();
    }

    private void hideCompass() {
        hideAlpha();
        hideBigCompass();
        showSmallCompass();
    }

    private void showAlpha() {
        alpha.setVisibility(View.VISIBLE);
        alpha.startAnimation(inAnim);
    }

    /**
     * Only outAnim carries this listener. hideAlpha and hideSmallCompass set it, and
     * hideBigCompass reuses the same outAnim, so every fade-out blocks clicks from start to end.
     */
    Animation.AnimationListener animListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
            ignoreOnClick = true;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Clears the finished fade from the overlay and accepts clicks again.
            alpha.clearAnimation();
            ignoreOnClick = false;
        }
    };


    private void hideAlpha() {
        outAnim.setAnimationListener(animListener);
        alpha.startAnimation(outAnim);
        alpha.setVisibility(View.GONE);
    }

    private void showSmallCompass() {
        smallCompass.setVisibility(View.VISIBLE);
        smallCompass.startAnimation(inAnim);
    }

    private void hideSmallCompass() {
        outAnim.setAnimationListener(animListener);
        smallCompass.startAnimation(outAnim);
        smallCompass.setVisibility(View.GONE);
    }

    private void showBigCompass() {
        bigCompass.setVisibility(View.VISIBLE);
        bigCompass.startAnimation(inAnim);
        distance.setVisibility(View.VISIBLE);
        distance.startAnimation(inAnim);
    }

    private void hideBigCompass() {
        bigCompass.startAnimation(outAnim);
        bigCompass.setVisibility(View.GONE);
        distance.setVisibility(View.GONE);
        distance.startAnimation(outAnim);
    }

    /**
     * The height starts at 1 and grows linearly to hight over 700 ms. For example, with hight 200,
     * a frame at interpolatedTime 0.5 gives 100.
     */
    private void expand(final View v, final int hight) {
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                v.getLayoutParams().height =
                        interpolatedTime == 1 ? hight : (int) (hight * 1.0 * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setDuration(700);
        v.startAnimation(a);
    }


    private void collapse(final View v) {
        // Starts from the measured height, so the view must already have been laid out. With a
        // height of 300, a frame at 0.25 gives 300 - 75 = 225.
        final int height = v.getMeasuredHeight();
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    // The last frame hides the view instead of setting height 0. expand later
                    // rewrites the height starting from 1, so the leftover value does not matter.
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().height = height - (int) (height * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setDuration(700);
        v.startAnimation(a);
    }


    private void updateCarLocationLayout() {
        if (carLocation == null) {
            TextView dateTime = (TextView) carLocationLayout.findViewById(R.id.date_time);
            dateTime.setText("");
        } else {
            // The pattern gives the day and month without leading zeros, a four-digit year, and a
            // 12-hour time with an AM/PM marker, in US locale.
            SimpleDateFormat sdf = new SimpleDateFormat("d/M/yyyy, h:mm a", Locale.US);
            TextView dateTime = (TextView) carLocationLayout.findViewById(R.id.date_time);
            dateTime.setText(sdf.format(new Date(carLocation.saveTimestamp)));
            // Also places the pin, so a caller gets the panel text and the marker in one step.
            addMarkerToPosition(carLocation.location);
        }
    }

    /**
     * Replaces any existing pin, so only one ever exists; nothing happens while the map is not
     * ready.
     */
    private void addMarkerToPosition(LatLng position) {
        if (googleMap != null) {
            if (marker != null) {
                marker.remove();
            }
            MarkerOptions markerOptions = new MarkerOptions().position(position).title("Your Car");
            marker = googleMap.addMarker(markerOptions);
        }
    }

    @SuppressWarnings("ConstantConditions")
    private CarLocation loadFromPreferences() {
        SharedPreferences prefs = getActivity().getSharedPreferences("find_my_car", Context.MODE_PRIVATE);
        if (!prefs.contains("car_location")) return null;
        CarLocation returnValue = new CarLocation();
        try {
            JSONObject jTemp = new JSONObject(prefs.getString("car_location", null));
            returnValue.location = new LatLng(jTemp.getDouble("lat"), jTemp.getDouble("lng"));
            returnValue.saveTimestamp = jTemp.getLong("timestamp");
        } catch (JSONException e) {
            return null;
        }
        return returnValue;
    }

    /**
     * Writes lat, lng and timestamp as one JSON string under "car_location" in the "find_my_car"
     * file; apply saves it in the background.
     */
    private void saveToPreferences(CarLocation carLocation) {
        if (carLocation == null) return;
        SharedPreferences prefs = getActivity().getSharedPreferences("find_my_car", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        JSONObject jTemp = new JSONObject();
        try {
            jTemp.put("lat", carLocation.location.latitude);
            jTemp.put("lng", carLocation.location.longitude);
            jTemp.put("timestamp", carLocation.saveTimestamp);
        } catch (Exception e) {
            return;
        }
        edit.putString("car_location", jTemp.toString());
        edit.apply();
    }

    private void clearPreferences() {
        SharedPreferences prefs = getActivity().getSharedPreferences("find_my_car", Context.MODE_PRIVATE);
        // clear removes every key in the "find_my_car" file, and commit writes it immediately.
        prefs.edit().clear().commit();
    }

    float currentDegree = 0f;

    @Override
    public void onSensorChanged(SensorEvent event) {
        // get the angle around the z-axis rotated
        float degree = -(Math.round(event.values[0]) - (float) getCarBearing());
        bigCompass.setRotation(degree);
        smallCompass.setRotation(degree);

        currentDegree = degree;
        // The distance shows only when both a location fix and a pin exist; otherwise the label is
        // blank.
        if (lastKnownLocation != null && marker != null && marker.getPosition() != null) {
            float[] dist = new float[1];
            Location.distanceBetween(lastKnownLocation.getLatitude(),
                    lastKnownLocation.getLongitude(),
                    marker.getPosition().latitude, marker.getPosition().longitude, dist);
            distance.setText(getDistanceString(dist[0]));
        } else {
            distance.setText("");
        }

    }

    /**
     * distanceBetween puts the initial bearing from the user to the pin in results[1]. With either
     * end unknown it returns 0, so the arrow follows the azimuth alone.
     */
    private double getCarBearing() {
        if (lastKnownLocation == null || marker == null) return 0;
        float[] results = new float[3];
        Location.distanceBetween(lastKnownLocation.getLatitude(),
                lastKnownLocation.getLongitude(),
                marker.getPosition().latitude, marker.getPosition().longitude, results);
        return results[1];
    }

    /**
     * Example for each range: 250 m gives "273 yds (250 m)"; 1609 m gives about 0.9998 miles,
     * formatted "1.0" and shortened to "1 mile (1.6 km)"; 100000 m gives "62 miles (100 km)".
     */
    private String getDistanceString(double meter) {
        String distanceStr;
        double kilometre = meter / 1_000;
        double mile = kilometre * 0.621371;
        if (kilometre < MIN_MIL_KM_DISTANCE) {
            int yards = (int) (kilometre * 1093.61);
            distanceStr = yards + (yards == 1 ? " yd" : " yds") + " (" + (int) (kilometre * 1_000) + " m)";
        } else if (kilometre >= MAX_DECIMAL_PLACES_DISTANCE) {
            distanceStr = (int) mile + ((int) (mile) != 1 ? " miles" : " mile");
            distanceStr += " (" + (int) kilometre + " km)";
        } else {
            String mils = "";
            // The singular form is used for any value strictly between 0 and 2, so 1.5 prints "1.5
            // mile".
            if (mile > 0 && mile < 2) {
                mils = " mile";
            } else {
                mils = " miles";
            }

            String milStr = String.format(Locale.US, "%.1f", mile);
            String kmStr = String.format(Locale.US, "%.1f", kilometre);
            if (milStr.equals("1.0") || milStr.equals("1,0")) {
                milStr = "1";
            }
            distanceStr = milStr + mils + " (" + kmStr + " km)";
        }
        return distanceStr;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    /**
     * One saved car: its map position and the save time in epoch milliseconds.
     */
    private class CarLocation {
        LatLng location;
        long saveTimestamp;
    }
}
