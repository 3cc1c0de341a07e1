/*
 * Holds one user's results for a scavenger hunt: the username, the hunt id, a verification flag
 * and a list of per-stop results that each carry their own points. The total in points is a
 * running sum that only addStop_results raises; that method creates the list if needed, appends
 * the step and adds the step's points. setStop_results replaces the list without changing that
 * total. Both the outer and nested classes implement Serializable, so the list of StepResult
 * objects is serialized with its owner.
 */
package com.syrato.museumibeacon;

import java.io.Serializable;
import java.util.ArrayList;

public class ScavengerHuntUserResult implements Serializable
{

    private String username;

    private int scavenger_hunt_id;

    /**
     * Running sum of the points of every step added through addStop_results; it is never
     * recomputed from stop_results.
     */
    private int points = 0;

    private boolean is_verified;

    /**
     * Stays null until the first addStop_results or setStop_results call, so getStop_results can
     * return null.
     */
    private ArrayList<StepResult> stop_results;

    public int getAllPoints()
    {
        return points;
    }

    public boolean isVerified()
    {
        return is_verified;
    }

    public void setVerified(boolean is_verified)
    {
        this.is_verified = is_verified;
    }

    public int getScavenger_hunt_id()
    {
        return scavenger_hunt_id;
    }

    public void setScavenger_hunt_id(int scavenger_hunt_id)
    {
        this.scavenger_hunt_id = scavenger_hunt_id;
    }

    public String getUsername()
    {
        return username;
    }

    public void setUsername(String username)
    {
        this.username = username;
    }

    public ArrayList<StepResult> getStop_results()
    {
        return stop_results;
    }

    public void setStop_results(ArrayList<StepResult> stop_results)
    {
        this.stop_results = stop_results;
    }

    public void addStop_results(StepResult stpRes)
    {
        // Creates the list on first use, so callers can add steps without setting a list first.
        if(stop_results == null)
            stop_results = new ArrayList<ScavengerHuntUserResult.StepResult>();

        this.stop_results.add(stpRes);

        // For example, adding steps worth 5 and 3 points to a new result makes getAllPoints return
        // 8.
        points += stpRes.getPoints();
    }

    /**
     * Outcome of one stop: which stop and hint it refers to, whether the answer was correct or is
     * still waiting, and the points it adds to the owner's total.
     */
    public static class StepResult implements Serializable
    {

        private int scavenger_hunt_stop_id;

        private boolean is_answer_correct;

        private int scavenger_hunt_hint_id;

        private boolean is_waiting;

        private int points;

        public boolean isWaiting()
        {
            return is_waiting;
        }

        public void setWaiting(boolean is_waiting)
        {
            this.is_waiting = is_waiting;
        }

        public boolean isAnswerCorrect()
        {
            return is_answer_correct;
        }

        public void setAnswerCorrect(boolean is_answer_correct)
        {
            this.is_answer_correct = is_answer_correct;
        }

        public int getPoints()
        {
            return points;
        }

        public void setPoints(int points)
        {
            this.points = points;
        }

        public int getScavenger_hunt_hint_id()
        {
            return scavenger_hunt_hint_id;
        }

        public void setScavenger_hunt_hint_id(int scavenger_hunt_hint_id)
        {
            this.scavenger_hunt_hint_id = scavenger_hunt_hint_id;
        }

        public int getScavenger_hunt_stop_id()
        {
            return scavenger_hunt_stop_id;
        }

        public void setScavenger_hunt_stop_id(int scavenger_hunt_stop_id)
        {
            this.scavenger_hunt_stop_id = scavenger_hunt_stop_id;
        }

    }

}
