/*
 * Holds one leaderboard row as plain fields read and written through getters and setters, with no
 * logic or checks; a value that is never set keeps its Java default of null, 0 or false.
 */
package com.syrato.museumibeacon.entities;

import java.io.Serializable;

/**
 * One row of a scavenger hunt leaderboard. stops is the text the server sends for the stops done.
 */
public class ScavengerHuntsLeaderboardEntity implements Serializable {
    private String device_id;
    /**
     * Read back through isIs_verified and defaults to false until setIs_verified is called.
     */
    private boolean is_verified;
    private int points;
    /**
     * Kept as raw text, and nothing here splits or counts the stops, so any parsing is up to the
     * caller.
     */
    private String stops;
    private String username;
    private String uuid;

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public boolean isIs_verified() {
        return is_verified;
    }

    public void setIs_verified(boolean is_verified) {
        this.is_verified = is_verified;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public String getStops() {
        return stops;
    }

    public void setStops(String stops) {
        this.stops = stops;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
