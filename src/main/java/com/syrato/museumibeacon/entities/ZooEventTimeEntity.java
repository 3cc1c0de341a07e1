/*
 * Holds a start and an end moment as two longs with getters and setters; both default to 0, and
 * nothing checks the order between them.
 */
package com.syrato.museumibeacon.entities;

import java.io.Serializable;

/**
 * One time of a ZooEventEntity, in milliseconds.
 */
public class ZooEventTimeEntity implements Serializable {
    private long start_date;
    private long end_date;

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
}
