package com.syrato.museumibeacon.entities;

import java.io.Serializable;

/**
 * Opening time of one week day; day is the number the server sends.
 */
public class DayEntity implements Serializable {
    private int day;
    private String start_time;
    private String end_time;

    public void setDay(int day) {
        this.day = day;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}
