/*
 * Holds one trivia leaderboard row as plain fields with no logic; id, started and finished have
 * setters only, so only the device id, points and username can be read back here.
 */
package com.syrato.museumibeacon.entities;

import java.io.Serializable;

/**
 * One row of a trivia leaderboard. started and finished are in milliseconds.
 */
public class TriviaLeaderboardEntity implements Serializable {
    private int id;
    private String device_id;
    /**
     * Both times default to 0, and nothing here derives a duration; that would be finished minus
     * started, for example 90,000 for a 90-second run.
     */
    private long started;
    private long finished;
    private int points;
    private String username;

    public void setId(int id) {
        this.id = id;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setStarted(long started) {
        this.started = started;
    }

    public void setFinished(long finished) {
        this.finished = finished;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
