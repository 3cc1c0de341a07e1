/*
 * Integer 2D point with Euclidean distance and a compact "[x,y]" text form for storage.
 */
package com.syrato.museumibeacon.entities;

import java.io.Serializable;

import org.json.JSONArray;

public class PointEntity implements Serializable {

    public int x, y;

    public PointEntity(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * For (0,0) and (3,4) this gives sqrt(9 + 16) = 5.
     */
    public double distanceTo(PointEntity p) {
        return Math.sqrt( Math.pow(this.x - p.x,2) + Math.pow(this.y - p.y,2) );
    }

    public static String toDatabase(PointEntity entity) {
        return entity != null
                ? "[" + entity.x + "," + entity.y + "]"
                : "[]";
    }

    public static PointEntity fromDatabase(String string) {
        try {
            JSONArray json = new JSONArray(string);
            if (json.length() > 1) {
                return new PointEntity(json.getInt(0), json.getInt(1));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Input with fewer than two elements, including the "[]" written for a null point, comes
        // back as (0,0) rather than null, and so does input that fails to parse.
        return new PointEntity(0, 0);
    }
}
