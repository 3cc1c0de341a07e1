/*
 * Builds circular geofences that report both enter and exit transitions, with the caller supplying
 * the request id, centre, radius in metres and expiration in milliseconds.
 */
package com.syrato.museumibeacon.geofence;

import com.google.android.gms.location.Geofence;

public class GeofenceHelper {

    public static Geofence createGeofence(String requestId, double latitude, double longitude, float radius, long expirationDuration) {
        return new Geofence.Builder()
                .setRequestId(requestId)
                .setCircularRegion(latitude, longitude, radius)
                .setExpirationDuration(expirationDuration)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                .build();
    }
}
