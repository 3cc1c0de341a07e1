/*
 * Holds a listed treasure hunt's id, name, image and award name as plain fields with no logic;
 * fields that are not set stay null or 0.
 */
package com.syrato.museumibeacon.entities;

import java.io.Serializable;

/**
 * Treasure hunt as listed; TreasureHuntFlowDetailEntity holds its items.
 */
public class TreasureHuntFlowEntity implements Serializable {
    private int id;
    private String name;
    private ResourceEntity image;
    /**
     * award_name has a setter only, so it cannot be read back through this class.
     */
    private String award_name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ResourceEntity getImage() {
        return image;
    }

    public void setImage(ResourceEntity image) {
        this.image = image;
    }

    public void setAward_name(String award_name) {
        this.award_name = award_name;
    }
}
