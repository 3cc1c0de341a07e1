package com.syrato.museumibeacon.entities;

import java.io.Serializable;

/**
 * Option of the explore page. feature names what it opens; icon (a drawable id, 0 for none) and
 * desc are filled in by the page for the features it knows, itemCount and itemName for the ones
 * that count something.
 */
public class ExploreEntity implements Serializable {
    private String name;
    private String feature;
    private ResourceEntity image;
    private int icon;
    private String desc;
    private int itemCount;
    private String itemName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public ResourceEntity getImage() {
        return image;
    }

    public void setImage(ResourceEntity image) {
        this.image = image;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }
}
