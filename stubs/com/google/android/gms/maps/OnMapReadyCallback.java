// Stand-in for Google Maps' com.google.android.gms.maps.OnMapReadyCallback (play-services-maps,
// which only forwards to the Google Play services app, absent here): what MapView.getMapAsync
// hands the map to.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
