/*
 * Holds one step-count record as plain fields with no logic; steps and meters are stored as given,
 * so neither is derived from the other here.
 */
package com.syrato.museumibeacon.entities;

import java.io.Serializable;

/**
 * Steps of one day (history) or of one user (ranking). meters is the distance walked.
 */
public class StepCounterEntity implements Serializable {
    private String date;
    private int steps;
    /**
     * A float, so a fractional distance such as 1234.5 is kept as it is; it defaults to 0 when not
     * set.
     */
    private float meters;
    private String first_name;
    private String last_name;
    private String display_name;
    private String email;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public float getMeters() {
        return meters;
    }

    public void setMeters(float meters) {
        this.meters = meters;
    }

    /**
     * first_name and last_name have setters only; display_name is a separate field and is not
     * built from them.
     */
    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
