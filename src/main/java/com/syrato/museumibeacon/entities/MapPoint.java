package com.syrato.museumibeacon.entities;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

/**
 * Point of MapPoints with its locations; the first one is where a path leads. Holds LatLng
 * values, so it is not Serializable.
 */
public class MapPoint {
    private ArrayList<LatLng> locations;

    public ArrayList<LatLng> getLocations() {
        return locations;
    }

    public void setLocations(ArrayList<LatLng> locations) {
        this.locations = locations;
    }
}
