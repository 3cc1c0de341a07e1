/*
 * Groups a staff member's profile, a background photo and a list of items under one pick, as plain
 * fields with getters and setters and no logic; app, date and timestamp can be set but have no
 * getter here.
 */
package com.syrato.museumibeacon.entities;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Items picked by a staff member, with the reason why.
 */
public class StaffPickEntity implements Serializable {
    private int id;
    private int app;
    private String name;
    private ResourceEntity background_photo;
    /**
     * date and timestamp are stored separately and are not kept in step, so setting one leaves the
     * other as it was.
     */
    private String date;
    private long timestamp;
    private String why_i_picked;
    private ProfileEntity profile;
    private ArrayList<ItemEntity> items;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setApp(int app) {
        this.app = app;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ResourceEntity getBackground_photo() {
        return background_photo;
    }

    public void setBackground_photo(ResourceEntity background_photo) {
        this.background_photo = background_photo;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getWhy_i_picked() {
        return why_i_picked;
    }

    public void setWhy_i_picked(String why_i_picked) {
        this.why_i_picked = why_i_picked;
    }

    public ProfileEntity getProfile() {
        return profile;
    }

    public void setProfile(ProfileEntity profile) {
        this.profile = profile;
    }

    public ArrayList<ItemEntity> getItems() {
        return items;
    }

    /**
     * Stores the given list itself, so later changes the caller makes to that list show through
     * getItems; null is accepted.
     */
    public void setItems(ArrayList<ItemEntity> items) {
        this.items = items;
    }
}
