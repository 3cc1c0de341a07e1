/*
 * Converts survey-set records (id, name, notification text) to and from JSON strings, one at a
 * time or as a list. The list form stores each entity's JSON object text as a string element of a
 * JSON array, and listFromDatabase reverses this by reading each element as a string and passing
 * it to fromDatabase. The intro image is kept in memory only and never goes into or comes out of
 * JSON.
 */
package com.syrato.museumibeacon.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SurveySetEntity implements Serializable{
    private String name;
    private String notification_text;
    private SquareImageEntity introImage;
    private int id;

    public int	getId() {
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
    public SquareImageEntity getIntroImage() {
        return introImage;
    }
    public void setIntroImage(SquareImageEntity introImage) {
        this.introImage = introImage;
    }

    public String getNotification_text() {
        return notification_text;
    }

    public void setNotification_text(String notification_text) {
        this.notification_text = notification_text;
    }



    public String toDatabase()
    {
        try {

            JSONObject data = new JSONObject();
            data.put("id", getId());
            data.put("name", getName());
            data.put("notify", getNotification_text());

            return data.toString();

        } catch (Exception exc) {
            // should never happen
        }

        return null;
    }
    /**
     * Returns null only for null input; otherwise it returns an entity even when parsing fails.
     * Fields are set in the order id, name, notify, so the first missing or bad key stops there:
     * JSON that lacks "notify" yields the id and name but a null notification text.
     */
    public static SurveySetEntity fromDatabase(String data)
    {
        if (data==null)
            return null;
        SurveySetEntity res = new SurveySetEntity();

        try {
            JSONObject info = new JSONObject(data);
            res.setId(info.getInt("id"));
            res.setName(info.getString("name"));
            res.setNotification_text(info.getString("notify"));
        } catch (Exception exc) {
            // not important
        }

        return res;
    }
    public static String toDatabase(List<SurveySetEntity> info)
    {
        JSONArray res = new JSONArray();
        if (info!=null) {
            for (SurveySetEntity entity : info)
                res.put(entity.toDatabase());
        }
        return res.toString();
    }
    /**
     * Never returns null; null input gives an empty list. A failure partway through ends the loop
     * and keeps the entries already added.
     */
    public static List<SurveySetEntity> listFromDatabase(String data) {
        List<SurveySetEntity> res = new ArrayList<SurveySetEntity>();

        try {
            if (data!=null) {
                JSONArray ar = new JSONArray(data);
                for (int i = 0; i<ar.length();i++)
                    res.add(fromDatabase(ar.getString(i)));
            }
        } catch (Exception exc) {
            // should not happen
        }

        return res;
    }

}
