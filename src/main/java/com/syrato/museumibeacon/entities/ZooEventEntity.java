/*
 * Holds one zoo event's details, place and links as plain fields, with its times gathered into a
 * list by addEvent_times. Most fields have setters only; the id, name, default image and event
 * times can be read back.
 */
package com.syrato.museumibeacon.entities;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Zoo event with its times. type is the name of the event type.
 */
public class ZooEventEntity implements Serializable {
    private int id;
    private String name;
    private String description;
    /**
     * site and site_section are stored as plain ints, and nothing here links them to other
     * objects.
     */
    private int site;
    private int site_section;
    private ResourceEntity default_image;
    /**
     * latitude and longitude default to 0.0 when not set, which is a real point, so an unset
     * position cannot be told apart from one at 0,0.
     */
    private double latitude;
    private double longitude;
    private String buy_tickets_url;
    private String more_info_url;
    private String type;
    private ArrayList<ZooEventTimeEntity> event_times;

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

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSite(int site) {
        this.site = site;
    }

    public void setSite_section(int site_section) {
        this.site_section = site_section;
    }

    public ResourceEntity getDefault_image() {
        return default_image;
    }

    public void setDefault_image(ResourceEntity default_image) {
        this.default_image = default_image;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setBuy_tickets_url(String buy_tickets_url) {
        this.buy_tickets_url = buy_tickets_url;
    }

    public void setMore_info_url(String more_info_url) {
        this.more_info_url = more_info_url;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns null for an event with no times added, and otherwise the stored list itself, in the
     * order the times were added.
     */
    public ArrayList<ZooEventTimeEntity> getEvent_times() {
        return event_times;
    }

    public void addEvent_times(ZooEventTimeEntity time) {
        if (this.event_times == null) this.event_times = new ArrayList<>();
        this.event_times.add(time);
    }
}
