/*
 * Plain hint data with points, readable only through getDescription and getPoints. It is a
 * separate class from ScavengerHuntsEntity.HintEntity, which also carries an item and the user's
 * proofs.
 */
package com.syrato.museumibeacon.entities;

import java.io.Serializable;

/**
 * One hint of a ScavengerEntity.
 */
public class HintEntity implements Serializable {
    private int id;
    private String name;
    private String description;
    private int order;
    private int points;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Points default to 0 when the server gives none.
     */
    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }
}
