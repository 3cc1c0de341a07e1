/*
 * Holds one panorama photo: a caption, a source string, and two images.
 */
package com.syrato.museumibeacon.entities;

import java.io.Serializable;

/**
 * 360 photo of the panorama list: original is the full panorama, thumb the list image.
 */
public class PanoramaPhotoEntity implements Serializable {
    private String caption;
    /**
     * source has a setter only.
     */
    private String source;
    private ResourceEntity original;
    private ResourceEntity thumb;

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * The full panorama image, as opposed to the smaller thumb used in the list.
     */
    public ResourceEntity getOriginal() {
        return original;
    }

    public void setOriginal(ResourceEntity original) {
        this.original = original;
    }

    public ResourceEntity getThumb() {
        return thumb;
    }

    public void setThumb(ResourceEntity thumb) {
        this.thumb = thumb;
    }
}
