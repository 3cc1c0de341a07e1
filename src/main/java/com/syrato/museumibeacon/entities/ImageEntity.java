/*
 * Holds the url strings of one image's variants: full and original have getters, while thumb and
 * thumbManager can only be set.
 */
package com.syrato.museumibeacon.entities;

import java.io.Serializable;

/**
 * Urls of the variants of one image, as plain strings.
 */
public class ImageEntity implements Serializable {
    private String full;
    private String original;
    private String thumb;
    /**
     * No getter exists for thumbManager in this class.
     */
    private String thumbManager;

    public String getFull() {
        return full;
    }

    public void setFull(String full) {
        this.full = full;
    }

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setThumbManager(String thumbManager) {
        this.thumbManager = thumbManager;
    }
}
