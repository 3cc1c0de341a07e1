/*
 * Holds a section's name, icon, position and item ids, with the ids added one at a time through
 * addItems.
 */
package com.syrato.museumibeacon.entities;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Zoo site section with the ids of its items.
 */
public class ZooSiteSectionEntity implements Serializable {
    /**
     * id is a long here, while the item ids in the list are ints.
     */
    private long id;
    private String name;
    private ResourceEntity icon;
    private double latitude;
    private double longitude;
    private ArrayList<Integer> items;

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(ResourceEntity icon) {
        this.icon = icon;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void addItems(int item) {
        if (this.items == null) this.items = new ArrayList<>();
        // The int is boxed to an Integer when added; the list is created on the first call and
        // keeps repeated values.
        this.items.add(item);
    }
}
