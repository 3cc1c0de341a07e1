/*
 * Holds one point with its pixel position on a map image, a site section id, geographic
 * coordinates and a distance value, and converts it to and from compact JSON text for storage. The
 * instance toDatabase and static fromDatabase handle a single object. The static list variants
 * handle a JSON array of objects using the same short keys "x", "y", "s", "la", "lo" and "ptd".
 * The readers copy only keys that are present, so a missing key leaves that field at its Java
 * default.
 */
package com.syrato.museumibeacon.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocationEntity implements Serializable {
    private int map_x_dimension;
    private int map_y_dimension;
    private int site_section_id;
    private double latitude;
    private double longitude;
    /**
     * Starts at 0. When serialized, NaN is written as 0 because JSONObject.put rejects NaN.
     */
    private double points_to_distance = 0;

    public LocationEntity() {
    }
    /**
     * A section id of -1 marks a point tied to no section. Latitude, longitude and distance stay
     * 0.
     */
    public LocationEntity(int map_x_dimension, int map_y_dimension) {
        this.map_x_dimension = map_x_dimension;
        this.map_y_dimension = map_y_dimension;
        this.site_section_id = -1;
    }
    public LocationEntity(int map_x_dimension, int map_y_dimension, double latitude, double longitude, int section, double points_to_distance) {
	this.map_x_dimension = map_x_dimension;
	this.map_y_dimension = map_y_dimension;
	this.latitude = latitude;
	this.longitude = longitude;
        this.site_section_id = section;
        this.points_to_distance = points_to_distance;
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

    public int getSite_section_id() {
        return site_section_id;
    }

    public void setSite_section_id(int site_section_id) {
        this.site_section_id = site_section_id;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getPoints_to_distance() {
        return points_to_distance;
    }

    public void setPoints_to_distance(double points_to_distance) {
        this.points_to_distance = points_to_distance;
    }

    /**
     * Builds one JSON object from the fields. If a put throws, the stack trace is printed and the
     * text of whatever was filled so far is returned.
     */
    public String toDatabase() {
        JSONObject json = new JSONObject();
        try {
            json.put("x", map_x_dimension);
            json.put("y", map_y_dimension);
            json.put("s", site_section_id);
            json.put("la", latitude);
            json.put("lo", longitude);
            json.put("ptd", Double.isNaN(points_to_distance) ? 0 : points_to_distance);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Returns null for null or empty text, and otherwise a new object filled from whichever keys
     * exist. A missing "s" key leaves the section at 0, not the -1 used by the two-int
     * constructor. On malformed JSON or a value of the wrong type, the trace is printed and the
     * object keeps the fields set before the failure. For example, a bad "s" leaves x and y set,
     * with latitude, longitude and distance still 0.
     */
    public static LocationEntity fromDatabase(String data) {
        LocationEntity object = null;

        if (data != null && data.length() > 0) {
            object = new LocationEntity();

            if (data != null && data.length() > 0) {
                try {
                    JSONObject json = new JSONObject(data);

                    if (json.has("x")) {
                        object.setMap_x_dimension(json.getInt("x"));
                    }

                    if (json.has("y")) {
                        object.setMap_y_dimension(json.getInt("y"));
                    }

                    if (json.has("s")) {
                        object.setSite_section_id(json.getInt("s"));
                    }

                    if (json.has("la")) {
                        object.setLatitude(json.getDouble("la"));
                    }

                    if (json.has("lo")) {
                        object.setLongitude(json.getDouble("lo"));
                    }

                    if (json.has("ptd")) {
                        object.setPoints_to_distance(json.getDouble("ptd"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return object;
    }


    /**
     * Writes each record with the same keys as the instance method, and a null list gives "[]".
     * The put into the array sits inside the try, so a record whose put throws is left out of the
     * output.
     */
    public static String toDatabase(List<LocationEntity> data) {

        JSONArray jsonArray = new JSONArray();
        if (data != null) {
            for(LocationEntity record: data) {
                JSONObject json = new JSONObject();
                try {
                    json.put("x", record.map_x_dimension);
                    json.put("y", record.map_y_dimension);
                    json.put("s", record.site_section_id);
                    json.put("la", record.latitude);
                    json.put("lo", record.longitude);
                    json.put("ptd", Double.isNaN(record.points_to_distance) ? 0 : record.points_to_distance);

                    jsonArray.put(json);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        return jsonArray.toString();
    }

    /**
     * Always returns a non-null list, which is empty for null or empty text or when the text does
     * not parse as a JSON array. Each element becomes one entity. An element that is not an
     * object, or that has a badly typed value, is swallowed without a trace and keeps the fields
     * read before the error.
     */
    public static ArrayList<LocationEntity> listFromDatabase(String data) {
        ArrayList<LocationEntity> list = new ArrayList<>();

        if (data != null && data.length() > 0) {
            try {
                JSONArray jsonArray = new JSONArray(data);
                for(int i = 0; i < jsonArray.length(); i++) {
                    LocationEntity object = new LocationEntity();
                    try {
                        JSONObject json = jsonArray.getJSONObject(i);

                        if (json.has("x")) {
                            object.setMap_x_dimension(json.getInt("x"));
                        }

                        if (json.has("y")) {
                            object.setMap_y_dimension(json.getInt("y"));
                        }

                        if (json.has("s")) {
                            object.setSite_section_id(json.getInt("s"));
                        }

                        if (json.has("la")) {
                            object.setLatitude(json.getDouble("la"));
                        }

                        if (json.has("lo")) {
                            object.setLongitude(json.getDouble("lo"));
                        }

                        if (json.has("ptd")) {
                            object.setPoints_to_distance(json.getDouble("ptd"));
                        }
                    } catch (Exception e) {

                    }
                    // The add sits outside the inner try, so the result has the same length and
                    // order as the array even when some elements fail.
                    list.add(object);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return list;
    }
}
