/*
 * Holds one image overlay for the geo map: two corner points bound it, and a start point with a
 * zoom level sets the first camera view. Every member only stores or returns a value. Its LatLng
 * fields keep it out of Java serialization, so it has to be passed around as a plain object rather
 * than through a Bundle.
 */
package com.syrato.museumibeacon.entities;

import com.google.android.gms.maps.model.LatLng;

/**
 * Image laid over the geo map between its southwest and northeast corners. image is the sized
 * variant, map the original one. Holds LatLng values, so it is not Serializable.
 */
public class GeoMapOverlayEntity {
    private String title;
    /**
     * northeast and southwest together are the two opposite corners of the area the image covers.
     */
    private LatLng northeast;
    private LatLng southwest;
    /**
     * initial_zoom is a point, not a level; the level is the float below.
     */
    private LatLng initial_zoom;
    /**
     * Reads 0 when never set.
     */
    private float initial_zoom_level;
    private ResourceEntity image;
    private ResourceEntity map;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public LatLng getNortheast() {
        return northeast;
    }

    public void setNortheast(LatLng northeast) {
        this.northeast = northeast;
    }

    public LatLng getSouthwest() {
        return southwest;
    }

    public void setSouthwest(LatLng southwest) {
        this.southwest = southwest;
    }

    public LatLng getInitial_zoom() {
        return initial_zoom;
    }

    public void setInitial_zoom(LatLng initial_zoom) {
        this.initial_zoom = initial_zoom;
    }

    public float getInitial_zoom_level() {
        return initial_zoom_level;
    }

    public void setInitial_zoom_level(float initial_zoom_level) {
        this.initial_zoom_level = initial_zoom_level;
    }

    public ResourceEntity getImage() {
        return image;
    }

    public void setImage(ResourceEntity image) {
        this.image = image;
    }

    public ResourceEntity getMap() {
        return map;
    }

    public void setMap(ResourceEntity map) {
        this.map = map;
    }
}
