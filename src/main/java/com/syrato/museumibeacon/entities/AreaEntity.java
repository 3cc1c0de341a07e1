/*
 * Stores each area as a list of integer points and converts lists of areas to and from nested JSON
 * arrays, in which each area is an array of [x, y] pairs.
 */
package com.syrato.museumibeacon.entities;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;

public class AreaEntity implements Serializable {
    private ArrayList<PointEntity> points;

    /**
     * The list is created on the first add, so getPoints returns null for an area that has never
     * had a point.
     */
    public void addPoint(int x, int y) {
        if (points == null) {
            points = new ArrayList<PointEntity>();
        }

        points.add(new PointEntity(x, y));
    }

    public ArrayList<PointEntity> getPoints() {
        return points;
    }

    /**
     * Returns null rather than throwing when there is no list or the index is out of range.
     */
    public PointEntity getPoint(int index) {
        PointEntity p = null;

        if (points != null && index >=0 && index < points.size()) {
            p = points.get(index);
        }

        return p;
    }

    /**
     * Example: one area with points (1,2) and (3,4) gives [[[1,2],[3,4]]], and an area without
     * points becomes []. A null list or any error gives "[]".
     */
    public static String toDatabase(ArrayList<AreaEntity> areas) {
        if (areas != null) {
            try {
                JSONArray list = new JSONArray();

                for (AreaEntity area : areas) {
                    JSONArray a = new JSONArray();

                    if (area.points != null && area.points.size() > 0) {
                        for (PointEntity point : area.points) {
                            JSONArray p = new JSONArray();

                            p.put(point.x);
                            p.put(point.y);

                            a.put(p);
                        }
                    }

                    list.put(a);
                }

                return list.toString();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return "[]";
    }

    /**
     * Pairs with fewer than two values are skipped, and values after the second are ignored. Any
     * error returns null rather than an empty list, so callers must check for null.
     */
    public static ArrayList<AreaEntity> fromDatabase(String areas) {
        ArrayList<AreaEntity> list = new ArrayList<AreaEntity>();

        try {
            JSONArray a = new JSONArray(areas);

            for (int i=0; i<a.length(); i++) {
                AreaEntity ar = new AreaEntity();
                JSONArray aArea = a.getJSONArray(i);

                for (int j=0; j<aArea.length(); j++) {
                    JSONArray pt = aArea.getJSONArray(j);

                    if (pt.length() > 1) {
                        ar.addPoint(pt.getInt(0), pt.getInt(1));
                    }
                }

                list.add(ar);
            }

            return list;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }
}
