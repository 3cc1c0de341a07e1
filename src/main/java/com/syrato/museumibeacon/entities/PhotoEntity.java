/*
 * Photo record holding an image either as a square image entity or as a plain resource, plus
 * caption, description, a 360 flag and optional map dimensions. toDatabase turns one photo into a
 * JSON object string and nests each image as the string from that image's own toDatabase;
 * fromDatabase reverses this. The list helpers wrap those per-photo strings in a JSON array, so
 * each array element is a string rather than an object. Parse errors are swallowed, so callers get
 * a partly filled object or a short list instead of an exception.
 */
package com.syrato.museumibeacon.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhotoEntity implements Serializable {

    public static final String BUNDLE_KEY = "photo_entity";

    /**
     * Each constructor fills only one of image or res_image; the other stays null and is left out
     * of the stored JSON.
     */
    private SquareImageEntity image;
    private ResourceEntity res_image;
    private String caption, description;
    private boolean is_360;
    /**
     * Zero means unset here: both dimensions stay 0 unless set, and a pair that is 0 or less in
     * both values is not stored.
     */
    private int map_x_dimension, map_y_dimension;

    public PhotoEntity() {
    }

    public PhotoEntity(SquareImageEntity image, String caption, String description) {
        this.image = image;
        this.caption = caption;
        this.description = description;
    }

    public PhotoEntity(ResourceEntity res_image, String caption, String description) {
        this.res_image = res_image;
        this.caption = caption;
        this.description = description;
    }

    public SquareImageEntity getImage() {
        return this.image;
    }

    public void setImage(SquareImageEntity image) {
        this.image = image;
    }

    public ResourceEntity getResImage() {
        return res_image;
    }

    public void setResImage(ResourceEntity res_image) {
        this.res_image = res_image;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean is360() {
        return is_360;
    }

    public void setIs360(boolean is_360) {
        this.is_360 = is_360;
    }

    public int getMap_x_dimension() {
        return map_x_dimension;
    }

    public void setMap_x_dimension(int map_x_dimension) {
        this.map_x_dimension = map_x_dimension;
    }

    public int getMap_y_dimension() {
        return map_y_dimension;
    }

    public void setMap_y_dimension(int map_y_dimension) {
        this.map_y_dimension = map_y_dimension;
    }

    public String toDatabase() {
        JSONObject json = new JSONObject();
        try {
            if (image != null) json.put("image", image.toDatabase());
            if (res_image != null) json.put("res_image", res_image.toDatabase());
            // A null caption or description leaves no key, since org.json's put removes the name
            // for a null value; fromDatabase then reads it back as null.
            json.put("caption", caption);
            json.put("description", description);
            json.put("is_360", is_360);
            // The dimensions are written as a pair when either is positive, so x 0 with y 300
            // stores map_x 0 and map_y 300, while 0 and 0 stores neither key and reads back as 0
            // and 0.
            if (map_x_dimension > 0 || map_y_dimension > 0) {
                json.put("map_x", map_x_dimension);
                json.put("map_y", map_y_dimension);
            }
        } catch (Exception ex) {

        }
        return json.toString();
    }

    /**
     * Never returns null. If parsing fails part way, the fields set so far are kept and the rest
     * stay at their defaults. A missing caption or description key reads back as null.
     */
    public static PhotoEntity fromDatabase(String string) {
        PhotoEntity entity = new PhotoEntity();
        try {
            JSONObject json = new JSONObject(string);
            if (json.has("image")) entity.setImage(SquareImageEntity.fromDatabase(json.getString("image")));
            if (json.has("res_image")) entity.setResImage(ResourceEntity.fromDatabase(json.getString("res_image")));
            entity.setCaption(json.optString("caption", null));
            entity.setDescription(json.optString("description", null));
            // getBoolean throws when is_360 is missing, which ends parsing here, so map_x and
            // map_y are not read even when present.
            entity.setIs360(json.getBoolean("is_360"));
            if (json.has("map_x")) entity.setMap_x_dimension(json.getInt("map_x"));
            if (json.has("map_y")) entity.setMap_y_dimension(json.getInt("map_y"));
        } catch (Exception ex) {

        }
        return entity;
    }

    /**
     * A null list gives "[]"; each photo goes into the array as its JSON text.
     */
    public static String toDatabase(List<PhotoEntity> items) {
        if (items == null) return "[]";
        JSONArray json = new JSONArray();
        for (PhotoEntity item : items) {
            json.put(item.toDatabase());
        }
        return json.toString();
    }

    public static List<PhotoEntity> listFromDatabase(String string) {
        List<PhotoEntity> items = new ArrayList<>();
        try {
            JSONArray json = new JSONArray(string);
            for (int i = 0; i < json.length(); i++) {
                // Elements are read with getString to match the string elements written by
                // toDatabase(List); if parsing stops at a bad element, the photos read before it
                // are returned.
                items.add(PhotoEntity.fromDatabase(json.getString(i)));
            }
        } catch (Exception ex) {

        }
        return items;
    }
}
