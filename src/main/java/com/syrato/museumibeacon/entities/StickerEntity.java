/*
 * Holds one sticker's id, flag, name, image and order as plain fields, and only the image can be
 * read back through a getter.
 */
package com.syrato.museumibeacon.entities;

import java.io.Serializable;

/**
 * Sticker for the photo camera, like PhotoFrameEntity.
 */
public class StickerEntity implements Serializable {
    private int id;
    private boolean is_always_available;
    private String name;
    private ImageEntity image;
    /**
     * Stored as given; nothing here sorts stickers by it or checks for repeated values.
     */
    private int order;

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_always_available(boolean is_always_available) {
        this.is_always_available = is_always_available;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ImageEntity getImage() {
        return image;
    }

    public void setImage(ImageEntity image) {
        this.image = image;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
