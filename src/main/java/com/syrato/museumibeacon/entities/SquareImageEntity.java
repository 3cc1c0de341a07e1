/*
 * Keeps up to three image resources plus a width and a height, and converts them to and from one
 * JSON text for database storage. toDatabase nests each non-null image as the string from
 * ResourceEntity.toDatabase. fromDatabase reads those strings back through
 * ResourceEntity.fromDatabase and fills only the keys that are present.
 */
package com.syrato.museumibeacon.entities;

import java.io.Serializable;

import org.json.JSONObject;

public class SquareImageEntity implements Serializable {
    ResourceEntity full;
    ResourceEntity square;
    ResourceEntity original;

    int w;
    int h;

    public ResourceEntity getFull() {
        return full;
    }

    public void setFull(ResourceEntity full) {
        this.full = full;
    }

    public void setOriginal(ResourceEntity original) {
        this.original = original;
    }

    public ResourceEntity getSquare() {
        return square;
    }

    public void setSquare(ResourceEntity square) {
        this.square = square;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    /**
     * Null images are left out of the JSON, while w and h are always written. With only full set,
     * w 100 and h 50, the keys are full, w and h. Any exception makes the method return null
     * instead of partial text.
     */
    public String toDatabase() {
        try {
            JSONObject json = new JSONObject();
            if (full != null)
                json.put("full", full.toDatabase());
            if (square != null)
                json.put("square", square.toDatabase());
            if (original != null)
                json.put("original", original.toDatabase());
            json.put("w", w);
            json.put("h", h);
            return json.toString();
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * A null string gives null, but unparsable or partly invalid JSON still gives an entity.
     * Fields read before the failure keep their values, and the rest stay null or 0. Keys are read
     * in the order original, square, full, w, h, so a bad w value leaves w and h at 0 while the
     * images are already set.
     */
    public static SquareImageEntity fromDatabase(String jsonString) {
        if (jsonString == null)
            return null;
        SquareImageEntity entity = new SquareImageEntity();
        try {
            JSONObject json = new JSONObject(jsonString);
            if (json.has("original"))
                entity.setOriginal(ResourceEntity.fromDatabase(json.getString("original")));
            if (json.has("square"))
                entity.setSquare(ResourceEntity.fromDatabase(json.getString("square")));
            if (json.has("full"))
                entity.setFull(ResourceEntity.fromDatabase(json.getString("full")));
            if (json.has("w"))
                entity.setW(json.getInt("w"));
            if (json.has("h"))
                entity.setH(json.getInt("h"));

        } catch (Exception e) {
        }
        return entity;
    }


}
