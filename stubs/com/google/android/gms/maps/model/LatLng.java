// Stand-in for Google Maps' com.google.android.gms.maps.model.LatLng (play-services-maps, which
// only forwards to the Google Play services app, absent here). Written from its callers: a point's
// latitude and longitude in degrees.
package com.google.android.gms.maps.model;

public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
