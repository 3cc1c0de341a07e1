/*
 * Holds one staff profile: id, name, title, bio and photo, each stored and returned unchanged.
 */
package com.syrato.museumibeacon.entities;

import java.io.Serializable;

/**
 * Staff member shown with a staff pick.
 */
public class ProfileEntity implements Serializable {
    private int id;
    private String name;
    private String title;
    private String bio;
    /**
     * profile_photo stays null until set, so callers must check before loading it.
     */
    private ResourceEntity profile_photo;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public ResourceEntity getProfile_photo() {
        return profile_photo;
    }

    public void setProfile_photo(ResourceEntity profile_photo) {
        this.profile_photo = profile_photo;
    }
}
