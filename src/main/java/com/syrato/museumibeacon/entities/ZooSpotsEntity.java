package com.syrato.museumibeacon.entities;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

/**
 * Spot of the zoo map (of a type such as a restroom) with its locations. Holds LatLng values, so it
 * is not Serializable.
 */
public class ZooSpotsEntity {
    private int id;
    private String name;
    private String type;
    private ResourceEntity icon;
    private ArrayList<LatLng> locations;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIcon(ResourceEntity icon) {
        this.icon = icon;
    }

    public void addLocation(LatLng location) {
        if (this.locations == null) this.locations = new ArrayList<>();
        this.locations.add(location);
    }
}
