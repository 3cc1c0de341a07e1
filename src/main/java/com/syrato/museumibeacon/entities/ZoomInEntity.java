package com.syrato.museumibeacon.entities;

import java.io.Serializable;

/**
 * Zoomable photo of an item. original is the full size image; where it is unset the image is
 * shown.
 */
public class ZoomInEntity implements Serializable {
    private int id;
    private String name;
    private ResourceEntity image;
    private ResourceEntity original;
    private ItemInfoEntity item;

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

    public ResourceEntity getOriginal() {
        return original;
    }

    public void setOriginal(ResourceEntity original) {
        this.original = original;
    }

    public ItemInfoEntity getItem() {
        return item;
    }

    public void setItem(ItemInfoEntity item) {
        this.item = item;
    }
}
