/*
 * Holds one scheduled time together with its tour's id, name and image, as plain fields with
 * getters and setters and no logic.
 */
package com.syrato.museumibeacon.entities;

import java.io.Serializable;

/**
 * One scheduled time of a tour. Dates are in milliseconds.
 */
public class TourTimeEntity implements Serializable {
    private int id;
    /**
     * Both dates default to 0 when not set, and the setters store any value, so an end_date
     * earlier than start_date is not rejected here; for a one-hour slot, end_date minus start_date
     * is 3,600,000.
     */
    private long start_date;
    private long end_date;
    /**
     * notes has a setter only and cannot be read back here.
     */
    private String notes;
    private int tour_id;
    private String tour_name;
    /**
     * Null until setTour_image is called.
     */
    private ResourceEntity tour_image;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getStart_date() {
        return start_date;
    }

    public void setStart_date(long start_date) {
        this.start_date = start_date;
    }

    public long getEnd_date() {
        return end_date;
    }

    public void setEnd_date(long end_date) {
        this.end_date = end_date;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public int getTour_id() {
        return tour_id;
    }

    public void setTour_id(int tour_id) {
        this.tour_id = tour_id;
    }

    public String getTour_name() {
        return tour_name;
    }

    public void setTour_name(String tour_name) {
        this.tour_name = tour_name;
    }

    public ResourceEntity getTour_image() {
        return tour_image;
    }

    public void setTour_image(ResourceEntity tour_image) {
        this.tour_image = tour_image;
    }
}
