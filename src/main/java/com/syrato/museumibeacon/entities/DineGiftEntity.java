/*
 * Holds one dining or gift place as plain data: text fields, two images, a point on the map image
 * and two lists set from outside. Setters store what they get and getters return it unchanged,
 * with nothing computed here. The lists are taken by reference, so whoever builds them still
 * shares them with this object.
 */
package com.syrato.museumibeacon.entities;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Dining or gift shop place, with its opening days and photos.
 */
public class DineGiftEntity implements Serializable {
    private int id;
    private int app;
    /**
     * order is only stored here; nothing in this class sorts by it.
     */
    private int order;
    private String info_name;
    private String description;
    private String hours;
    private String location;
    private ResourceEntity main_photo;
    private ResourceEntity map_image;
    /**
     * map_x and map_y are stored as whole numbers beside map_image; no unit or range is checked
     * here.
     */
    private int map_x;
    private int map_y;
    private String opentable_url;
    /**
     * days and photos stay null until their setters run, since neither gets an initial list.
     */
    private ArrayList<DayEntity> days;
    private ArrayList<PhotoEntity> photos;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setApp(int app) {
        this.app = app;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getInfo_name() {
        return info_name;
    }

    public void setInfo_name(String info_name) {
        this.info_name = info_name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getHours() {
        return hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public ResourceEntity getMain_photo() {
        return main_photo;
    }

    public void setMain_photo(ResourceEntity main_photo) {
        this.main_photo = main_photo;
    }

    public ResourceEntity getMap_image() {
        return map_image;
    }

    public void setMap_image(ResourceEntity map_image) {
        this.map_image = map_image;
    }

    public int getMap_x() {
        return map_x;
    }

    public void setMap_x(int map_x) {
        this.map_x = map_x;
    }

    public int getMap_y() {
        return map_y;
    }

    public void setMap_y(int map_y) {
        this.map_y = map_y;
    }

    public String getOpentable_url() {
        return opentable_url;
    }

    public void setOpentable_url(String opentable_url) {
        this.opentable_url = opentable_url;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show up here.
     */
    public void setDays(ArrayList<DayEntity> days) {
        this.days = days;
    }

    /**
     * Null until setPhotos runs; otherwise the same list that was passed in.
     */
    public ArrayList<PhotoEntity> getPhotos() {
        return photos;
    }

    public void setPhotos(ArrayList<PhotoEntity> photos) {
        this.photos = photos;
    }
}
