/*
 * Holds one zoo item as plain fields that are set one by one, plus five lists, each built up by
 * its own add method that creates the list on its first call. Only getId reads anything back here.
 */
package com.syrato.museumibeacon.entities;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Zoo item (an animal kind) with its media, attributes and categories. The lists stay null until
 * something is added.
 */
public class ZooItemEntity implements Serializable {
    private int id;
    private String name;
    private String description;
    private ResourceEntity icon;
    private SquareImageEntity image;
    private AudioEntity audio;
    /**
     * audio and animal_sound are two separate AudioEntity fields, so setting one leaves the other
     * unchanged.
     */
    private AudioEntity animal_sound;
    /**
     * Defaults to false until setNotViewable(true) is called.
     */
    private boolean notViewable;
    private double latitude;
    private double longitude;
    private String metadata;
    /**
     * Stored as text rather than a number, so each value is kept exactly as given.
     */
    private String quantity;
    private String donation_url;
    /**
     * status and order_num are stored as given with no range check, and both default to 0.
     */
    private int status;
    private int order_num;
    /**
     * descriptions, photos, videos, attributes and categories have no getter or setter; each one
     * grows only through its add method, in the order of the calls.
     */
    private ArrayList<DescriptionEntity> descriptions;
    private ArrayList<PhotoEntity> photos;
    private ArrayList<AppVideoEntity> videos;
    private ArrayList<ZooItemAttributeEntity> attributes;
    private ArrayList<CategoryEntity> categories;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIcon(ResourceEntity icon) {
        this.icon = icon;
    }

    public void setImage(SquareImageEntity image) {
        this.image = image;
    }

    public void setAudio(AudioEntity audio) {
        this.audio = audio;
    }

    public void setAnimal_sound(AudioEntity animal_sound) {
        this.animal_sound = animal_sound;
    }

    public void setNotViewable(boolean notViewable) {
        this.notViewable = notViewable;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setDonation_url(String donation_url) {
        this.donation_url = donation_url;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setOrder_num(int order_num) {
        this.order_num = order_num;
    }

    public void addDescription(DescriptionEntity description) {
        // Uses the same lazy creation as the other four add methods; adds keep their order and
        // allow duplicates.
        if (this.descriptions == null) this.descriptions = new ArrayList<>();
        this.descriptions.add(description);
    }

    public void addPhoto(PhotoEntity photo) {
        if (this.photos == null) this.photos = new ArrayList<>();
        this.photos.add(photo);
    }

    public void addVideo(AppVideoEntity video) {
        if (this.videos == null) this.videos = new ArrayList<>();
        this.videos.add(video);
    }

    public void addAttribute(ZooItemAttributeEntity attribute) {
        if (this.attributes == null) this.attributes = new ArrayList<>();
        this.attributes.add(attribute);
    }

    public void addCategory(CategoryEntity category) {
        if (this.categories == null) this.categories = new ArrayList<>();
        this.categories.add(category);
    }
}
