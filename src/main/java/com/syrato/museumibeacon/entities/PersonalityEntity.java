/*
 * Stores a personality record with an id, a name, a description, a congratulation text, an image
 * resource and an app video. Access is through plain getters and setters with no checks or
 * defaults. Java serialization of an instance also requires the ResourceEntity and AppVideoEntity
 * it holds to be serializable.
 */
package com.syrato.museumibeacon.entities;

import java.io.Serializable;

public class PersonalityEntity
    implements Serializable {

    private int id;
    private String name;
    private String congrats_text;
    private String description;
    private ResourceEntity image;
    private AppVideoEntity app_video;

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

    public String getCongrats_text() {
        return congrats_text;
    }

    public void setCongrats_text(String congrats_text) {
        this.congrats_text = congrats_text;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ResourceEntity getImage() {
        return image;
    }

    public void setImage(ResourceEntity image) {
        this.image = image;
    }

    public AppVideoEntity getApp_video() {
        return app_video;
    }

    public void setApp_video(AppVideoEntity app_video) {
        this.app_video = app_video;
    }
}
