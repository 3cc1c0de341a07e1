/*
 * Holds a date and a description as text, set through setters only; the date is not parsed or
 * checked here.
 */
package com.syrato.museumibeacon.entities;

import java.io.Serializable;

/**
 * One dated entry of an animal's history.
 */
public class ZooHistoryEntity implements Serializable {
    private String date;
    private String description;

    public void setDate(String date) {
        this.date = date;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
