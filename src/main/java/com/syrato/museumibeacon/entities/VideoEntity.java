/*
 * Holds an Android video reference and its duration; unlike the other entities here, it does not
 * implement Serializable.
 */
package com.syrato.museumibeacon.entities;

public class VideoEntity {
    private String android_video;
    private float duration;

    public String getAndroid_video() {
        return android_video;
    }

    public void setAndroid_video(String android_video) {
        this.android_video = android_video;
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }
}
