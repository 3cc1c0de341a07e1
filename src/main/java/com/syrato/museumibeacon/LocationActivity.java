/*
 * Tracks whether the phone is at the museum by two independent means and exposes the result
 * through the static on_geofence_area. In onStart, when the "enable_at_museum_geo_fence" WSApp
 * flag is on, a Play Services geofence is built from the museum coordinates and a radius in miles.
 * Its transitions arrive as "GEOFENCE" broadcasts in mGeofenceReciver. A network-provider
 * LocationListener also measures the distance to the same point with hysteresis, broadcasts
 * "LOCATION" on each change and switches its update rate. On Android M and later, fine location
 * permission is requested first, and geofences wait until the result arrives. The progress helpers
 * act only if a subclass overrides getProgress, which returns null here.
 */
package com.syrato.museumibeacon;

import android.Manifest;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.syrato.museumibeacon.gcm_service.MyFirebaseMessagingService;
import com.syrato.museumibeacon.geofence.GeofenceHelper;
import com.syrato.museumibeacon.geofence.GeofenceTransitionsIntentService;
import com.syrato.museumibeacon.utils.EventLog;
import com.syrato.museumibeacon.ws.WSApp;

import java.util.HashSet;

public class LocationActivity extends PermisionsActivity implements com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks, com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener {
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private static final int GEOFENCING_PERMISSION_REQUEST_ID = 9213;

    /**
     * Read by arAvailable, which returns it only when the device reports a camera.
     */
    protected static boolean ar_available;

    private GoogleApiClient mGoogleApiClient;
    private LocationManager locationManager;
    private GeofencingClient mGeofencingClient;

    /**
     * Created lazily by getGeofencePendingIntent and reused for every later addGeofences call.
     */
    private PendingIntent mGeofencePendingIntent;
    /**
     * Geofences held back while the permission request is pending; onRequestPermissionsResult
     * replays them once it is granted.
     */
    private Geofence[] geofences;

    private LocationListener locationListener;
    /**
     * The listener's own inside/outside state, which drives the hysteresis and the update rate; it
     * is separate from on_geofence_area.
     */
    private boolean location_in_area = false;
    private Location phone_location=null;

    /**
     * Static, so it is shared by every instance. onStart and setGeofencingRequest reset it, and
     * the receiver and the location listener set it.
     */
    protected static boolean on_geofence_area;



    private BroadcastReceiver mGeofenceReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().contentEquals("com.syrato.museumibeacon.GEOFENCE")) {
                // A broadcast without an "enter" extra counts as an exit.
                on_geofence_area = intent.hasExtra("enter") && intent.getBooleanExtra("enter",false);
                Log.e("GeofenceService", "on  activity " + (!on_geofence_area? "exit":"enter"));
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mGoogleApiClient == null) {
            // The client is connected in onStart and disconnected in onStop; its connection
            // callbacks below do nothing.
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        mGeofencingClient = LocationServices.getGeofencingClient(this);

        // Either starts the listener at once or asks for permission, and in that case
        // onRequestPermissionsResult continues the setup.
        checkLocationService();

        MyFirebaseMessagingService.createNotificationChannel(this);
        MyFirebaseMessagingService.logFirebaseToken(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == GEOFENCING_PERMISSION_REQUEST_ID) {
            // Only the first result is checked, because both request sites ask for fine location
            // alone.
            if (grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (geofences!=null)
                    setGeofencingRequest(geofences);
                // The null check keeps a second listener from being created when the permission
                // result arrives more than once.
                if (locationListener == null)
                    initLocationService();
            }
            // The deferred geofences are dropped once a grant or denial arrives, so a denied
            // request is not retried with a stale list. An empty result keeps them for the pending
            // request.
            if (grantResults.length > 0)
                geofences = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registers the updates that onPause removed, at the rate that fits location_in_area.
        // Before the permission is granted, the listener is null and nothing happens.
        if (locationListener != null) {
            reconnect();
        }
    }

    @Override
    protected void onPause() {
        if (locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
        super.onPause();
    }

    @Override
    protected void onStart() {
        // Cleared on each start so no stale state carries over; with an enter initial trigger, the
        // geofence reports again if the phone is already inside.
        on_geofence_area = false;
        mGoogleApiClient.connect();
        Log.e("GeofenceService", "mGoogleApiClient.connect");
        if (WSApp.getBooleanParametr("enable_at_museum_geo_fence")) {
            registerReceiver(mGeofenceReciver, new IntentFilter("com.syrato.museumibeacon.GEOFENCE"));
            double latitude = WSApp.getDoubleParametr("latitude", 0.0);
            double longitude = WSApp.getDoubleParametr("longitude", 0.0);
            double mile_radius = WSApp.getDoubleParametr("geo_radius", 0.0);
            // Coordinates within 0.001 degrees of zero count as unset, and the radius must exceed
            // 0.1 mile. For example, geo_radius 0.5 gives 0.5 × 1609.344 = 804.672 m, and the
            // geofence expires after 1000 × 60 × 60 = 3,600,000 ms, one hour.
            if ((Math.abs(latitude) > 0.001 || Math.abs(longitude) > 0.001) && mile_radius > 0.1) {
                setGeofencingRequest(GeofenceHelper.createGeofence(
                    "com.syrato.museumibeacon.GEOFENCE",
                    latitude, longitude,
                    (float) (mile_radius * 1609.344), 1000 * 60 * 60));
            }
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Before Lollipop, CookieSyncManager must be created before onStop can call sync on
            // it.
            CookieSyncManager.createInstance(this);
            CookieManager.getInstance().setAcceptCookie(true);
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
        Log.e("GeofenceService", "mGoogleApiClient.disconnect");
        // Unregisters only under the same flag used for registering. unregisterReceiver throws
        // IllegalArgumentException for a receiver that isn't registered, for example when the flag
        // changed between start and stop, and the catch swallows it.
        if (WSApp.getBooleanParametr("enable_at_museum_geo_fence")) {
            try {
                unregisterReceiver(mGeofenceReciver);
            } catch (Exception ex) {

            }
        }
        mGoogleApiClient.disconnect();
        super.onStop();
    }

    public Location getUserLocation() {
        return phone_location;
    }

    private void checkLocationService() {
        // Below M, the permission is granted at install time, so the listener starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            HashSet<String> panding_list = new HashSet<>();
            if (checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                panding_list.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (panding_list.size()>0)
                requestPermissions(panding_list.toArray(new String[panding_list.size()]), GEOFENCING_PERMISSION_REQUEST_ID);
            else
                initLocationService();
        } else {
            initLocationService();
        }
    }

    private void initLocationService() {
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Only fixes accurate to within 500 m go to EventLog, but phone_location takes
                // every fix.
                if (location.getAccuracy() < 500) {
                    EventLog.setLatLon(LocationActivity.this, location.getLatitude(), location.getLongitude());
                }
                phone_location = location;
                Log.i("LocationMgr", "update " + location.toString() );
                // The area check uses only fixes accurate to within 100 m.
                if (WSApp.getBooleanParametr("enable_at_museum_geo_fence") && location != null && location.getAccuracy() < 100) {
                    float[] results = new float[1];
                    results[0] = 0;
                    Location.distanceBetween(
                            WSApp.getDoubleParametr("latitude", 0.0),
                            WSApp.getDoubleParametr("longitude", 0.0),
                            location.getLatitude(),
                            location.getLongitude(),
                            results);
                    // Hysteresis: the phone enters when it is under 150 m from the centre and
                    // leaves beyond radius + 150 m. With a 0.5 mile radius, it leaves past 954.672
                    // m. The entry distance does not depend on the radius.
                    double radius_in_meters = WSApp.getDoubleParametr("geo_radius", 0.0) * 1609.344;
                    if (location_in_area) {
                        if (results[0] > radius_in_meters+150) {
                            location_in_area = false;
                            on_geofence_area = false;
                            // The broadcast carries no extras, so receivers must read
                            // isOnGeofenceArea.
                            sendBroadcast(new Intent("com.syrato.museumibeacon.LOCATION"));
                            // Switches the update rate now that location_in_area has changed.
                            reconnect();
                        }
                    } else {
                        if (results[0] < 150) {
                            location_in_area = true;
                            on_geofence_area = true;
                            sendBroadcast(new Intent("com.syrato.museumibeacon.LOCATION"));
                            reconnect();
                        }
                    }
                }
            }
            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }
            @Override
            public void onProviderEnabled(String provider) {

            }
            @Override
            public void onProviderDisabled(String provider) {

            }
        };
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // The arguments are the minimum time in milliseconds and the minimum distance in
            // metres between updates: 120 ms and 150 m here.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,120,150,locationListener);
        }
        Log.d("LocationMgr", "connect:"+120+" "+150);
    }

    private void reconnect() {
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                ) {
            // Inside the area it uses the finer 10 ms / 15 m rate, and outside the coarser 120 ms
            // / 150 m.
            if (location_in_area) {
                // The previous registration is removed before the new rate is requested.
                locationManager.removeUpdates(locationListener);
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,10,15,locationListener);
                Log.d("LocationMgr", "connect:"+15+" "+15);
            } else {
                locationManager.removeUpdates(locationListener);
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 120,150,locationListener);
                Log.d("LocationMgr", "connect:"+120+" "+150);
            }
        }
    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    public boolean isOnGeofenceArea() {
        // Reflects the most recent geofence broadcast or listener transition from any instance.
        return on_geofence_area;
    }

    public void startProgress() {
        View v = getProgress();
        if (v != null) {
            v.setVisibility(View.VISIBLE);
        }
    }

    public void startProgress(long timeout) {
        View v = getProgress();
        if (v != null) {
            v.setVisibility(View.VISIBLE);
        }
        // Hides the progress after timeout milliseconds, even if it was already stopped or started
        // again in the meantime.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stopProgress();
            }
        }, timeout);
    }

    public void stopProgress() {
        View v = getProgress();
        if (v != null) {
            v.setVisibility(View.GONE);
        }
    }
    public View getProgress() {
        // Returns null, so startProgress and stopProgress do nothing unless a subclass returns a
        // view.
        return null;
    }

    private boolean checkPlayServices() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        // On failure it returns false. A resolvable error shows the Play Services dialog; any
        // other error finishes the activity.
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(this, result,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            }
            else {
                Log.i("GCM Main Activity", "This device is not supported.");
                this.finish();
            }
            return false;
        }
        return true;
    }

    public boolean arAvailable() {
        try {
            // A device without a camera returns false whatever ar_available holds; if the feature
            // check throws, the flag alone decides.
            if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                return false;
            }
        } catch (Exception e) {
        }
        return ar_available;
    }

    private PendingIntent getGeofencePendingIntent() {
        // FLAG_UPDATE_CURRENT keeps the single PendingIntent for request code 0 and updates its
        // extras.
        if (mGeofencePendingIntent != null) {
            return mGeofencePendingIntent;
        }
        Intent intent = new Intent(this, GeofenceTransitionsIntentService.class);
        mGeofencePendingIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return mGeofencePendingIntent;
    }

    public void setGeofencingRequest(Geofence... new_geofences) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            HashSet<String> panding_list = new HashSet<>();
            if (checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                panding_list.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            // Without the permission, the list is stored and the method returns;
            // onRequestPermissionsResult calls this method again once it is granted.
            if (panding_list.size() > 0) {
                geofences = new_geofences;
                requestPermissions(panding_list.toArray(new String[panding_list.size()]), GEOFENCING_PERMISSION_REQUEST_ID);
                return;
            }
        }
        Log.e("GeofenceService"," create request");
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        // INITIAL_TRIGGER_ENTER makes the service receive an enter transition immediately if the
        // phone is already inside when the geofence is added.
        builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);
        for (Geofence geofence : new_geofences) {
            builder.addGeofence(geofence);
        }
        GeofencingRequest mGeofencingRequest = builder.build();
        Intent intent = new Intent(this, GeofenceTransitionsIntentService.class);
        PendingIntent geofencePendingIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Reset until the transition service reports an enter through the broadcast.
        on_geofence_area = false;
        // Success and failure are only logged; a failed registration leaves on_geofence_area
        // false.
        mGeofencingClient.addGeofences(mGeofencingRequest, getGeofencePendingIntent())
            .addOnSuccessListener(this, new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    Log.e("GeofenceService", "create request status: onSuccess");
                }})
            .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.e("GeofenceService", "create request status: onFailure " + e.getMessage());
                    }
            });
    }
}
