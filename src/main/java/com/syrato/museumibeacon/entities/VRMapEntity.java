package com.syrato.museumibeacon.entities;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 360 photos or videos shown as one pin of the map, at the place of the first of them.
 */
public class VRMapEntity implements Serializable {
    private int id;
    private String name;
    private double latitude;
    private double longitude;
    private ArrayList<PhotoEntity> photos;
    private ArrayList<AppVideoEntity> videos;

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

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public ArrayList<PhotoEntity> getPhotos() {
        return photos;
    }

    public void setPhotos(ArrayList<PhotoEntity> photos) {
        this.photos = photos;
    }

    public ArrayList<AppVideoEntity> getVideos() {
        return videos;
    }

    public void setVideos(ArrayList<AppVideoEntity> videos) {
        this.videos = videos;
    }

    /**
     * True when there is at least one photo.
     */
    public boolean isVRImage() {
        return photos != null && photos.size() > 0;
    }

    /**
     * True when there is at least one video.
     */
    public boolean isVRVideo() {
        return videos != null && videos.size() > 0;
    }
}
