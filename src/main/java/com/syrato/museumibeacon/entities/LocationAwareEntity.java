package com.syrato.museumibeacon.entities;

import java.io.Serializable;

/**
 * Wraps an entity (a photo or a video of the virtual tour) with the point where its pin sits on
 * the 360 image, in pixels of the original image.
 */
public class LocationAwareEntity<T> implements Serializable {
    private int mapXDimension;
    private int mapYDimension;
    private T entity;

    public int getMapXDimension() {
        return mapXDimension;
    }

    public void setMapXDimension(int mapXDimension) {
        this.mapXDimension = mapXDimension;
    }

    public int getMapYDimension() {
        return mapYDimension;
    }

    public void setMapYDimension(int mapYDimension) {
        this.mapYDimension = mapYDimension;
    }

    public T getEntity() {
        return entity;
    }

    public void setEntity(T entity) {
        this.entity = entity;
    }
}
