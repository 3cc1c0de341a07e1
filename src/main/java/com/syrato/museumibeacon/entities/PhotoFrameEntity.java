/*
 * Plain holder for a photo frame, with an id, a name, an order value, share text, an
 * always-available flag and one image per orientation, exposed through getters and setters and
 * with no storage or validation of its own.
 */
package com.syrato.museumibeacon.entities;

import java.io.Serializable;

public class PhotoFrameEntity implements Serializable {
    private int id;
    private boolean is_always_available;
    /**
     * Both images stay null until set, and nothing in this class checks that either is present.
     */
    private ImageEntity landscape_image, portrait_image;
    private String name;
    /**
     * Stays 0 until set.
     */
    private int order;
    private String shareText;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean is_always_available() {
        return is_always_available;
    }

    public void setIs_always_available(boolean is_always_available) {
        this.is_always_available = is_always_available;
    }

    public ImageEntity getLandscape_image() {
        return landscape_image;
    }

    public void setLandscape_image(ImageEntity landscape_image) {
        this.landscape_image = landscape_image;
    }

    public ImageEntity getPortrait_image() {
        return portrait_image;
    }

    public void setPortrait_image(ImageEntity portrait_image) {
        this.portrait_image = portrait_image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getShareText() {
        return shareText;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }
}
