/*
 * Holds one intro page's title, text and image for a game. Pages are collected in
 * GameEntity.addIntro_page.
 */
package com.syrato.museumibeacon.entities;

import java.io.Serializable;

/**
 * One intro page shown before a game starts.
 */
public class IntroPagesEntity implements Serializable {
    private int id;
    private String name;
    private String description;
    /**
     * order is stored but not read in this class.
     */
    private int order;
    private ResourceEntity image;

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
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

    public ResourceEntity getImage() {
        return image;
    }

    public void setImage(ResourceEntity image) {
        this.image = image;
    }
}
