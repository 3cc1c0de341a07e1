/*
 * Read-only data a video list cell shows: name, description, image and video-type flags.
 */
package com.syrato.museumibeacon.utils;

import com.syrato.museumibeacon.entities.ResourceEntity;

public interface VideoListDisplayCell {
    String getName();
    String getDesc();
    ResourceEntity getImage();
    boolean is360Video();
    boolean showVideoIcon();
}
