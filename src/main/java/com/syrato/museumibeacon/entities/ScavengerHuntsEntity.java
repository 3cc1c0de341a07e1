/*
 * Holds one scavenger hunt as a small tree: the hunt owns dates and stops, each stop owns hints,
 * and a hint may point to an item with its position and beacons. Lists are built only through add
 * methods, one entry at a time, and each is created on its first add. getCurrentDate is the one
 * method with logic: it picks the date to show by comparing each date with the clock. The nested
 * types are static, so each can be created and filled without a hunt object.
 */
package com.syrato.museumibeacon.entities;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Scavenger hunt with the dates it runs on and its stops. Each stop has hints, and a hint may name
 * the item to find. The lists stay null until something is added. Dates are in milliseconds.
 */
public class ScavengerHuntsEntity implements Serializable {
    private int id;
    private int app_id;
    private String name;
    private String intro;
    private String status;
    private String congrats;
    /**
     * password is stored as a plain string; nothing here checks it.
     */
    private String password;
    private String image_text;
    /**
     * The boolean defaults to false when the server omits it.
     */
    private boolean has_leaderboard;
    private ResourceEntity image;
    private ArrayList<DateEntity> dates;
    private ArrayList<StopEntity> stops;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setApp_id(int app_id) {
        this.app_id = app_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCongrats(String congrats) {
        this.congrats = congrats;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getImage_text() {
        return image_text;
    }

    public void setImage_text(String image_text) {
        this.image_text = image_text;
    }

    /**
     * Backed by has_leaderboard. The accessor names differ from the field name.
     */
    public boolean hasLeaderboard() {
        return has_leaderboard;
    }

    public void setHasLeaderboard(boolean hasLeaderboard) {
        this.has_leaderboard = hasLeaderboard;
    }

    public ResourceEntity getImage() {
        return image;
    }

    public void setImage(ResourceEntity image) {
        this.image = image;
    }

    /**
     * Appends in call order and keeps duplicates; the list is created on first use.
     */
    public void addDate(DateEntity date) {
        if (this.dates == null) this.dates = new ArrayList<>();
        this.dates.add(date);
    }

    /**
     * The date the hunt runs on now or runs on next: of the dates that have not ended, the one
     * that starts first. When every date has ended it is the one that ended last, and with no
     * dates it is null.
     */
    public DateEntity getCurrentDate() {
        // A hunt with no dates added has a null list, so this returns before the loop.
        if (dates == null) return null;
        // The clock is read once, so every date is compared against the same instant.
        long now = System.currentTimeMillis();
        DateEntity current = null;
        DateEntity last = null;
        for (DateEntity date : dates) {
            // The test is strict, so a date whose end equals now counts as ended.
            if (date.getEnd_date() > now) {
                // Among open dates the earliest start wins, so one already running beats one still
                // to come; on a tie the earlier one in the list stays. Example with now at 1000: A
                // (500 to 1500) then B (200 to 1200) gives B.
                if (current == null || date.getStart_date() < current.getStart_date()) current = date;
            } else if (last == null || date.getEnd_date() > last.getEnd_date()) {
                // Among ended dates the latest end wins, with ties keeping the earlier one; with C
                // ending at 900 and D at 950 and nothing open, D is returned.
                last = date;
            }
        }
        // An open date always beats an ended one, whatever their order in the list.
        return current != null ? current : last;
    }

    /**
     * Returns the live list, or null until addStop has run.
     */
    public ArrayList<StopEntity> getStops() {
        return stops;
    }

    public void addStop(StopEntity stop) {
        if (this.stops == null) this.stops = new ArrayList<>();
        this.stops.add(stop);
    }

    /**
     * Start and end of one run of the hunt, in milliseconds as compared in getCurrentDate.
     */
    public static class DateEntity implements Serializable {
        private int id;
        private long start_date;
        private long end_date;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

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

    /**
     * One stop. proof says how it is proved: "location", "geo_location" (within geo_radius miles
     * of the item), "photo" or "text".
     */
    public static class StopEntity implements Serializable {
        private int id;
        private String proof;
        /**
         * geo_radius is a double and reads 0 when unset.
         */
        private double geo_radius;
        private ArrayList<HintEntity> hints;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getProof() {
            return proof;
        }

        public void setProof(String proof) {
            this.proof = proof;
        }

        public double getGeo_radius() {
            return geo_radius;
        }

        public void setGeo_radius(double geo_radius) {
            this.geo_radius = geo_radius;
        }

        /**
         * Null until addHint has run once.
         */
        public ArrayList<HintEntity> getHints() {
            return hints;
        }

        /**
         * Same lazy creation as the other add methods; hints keep the order they were added in.
         */
        public void addHint(HintEntity hint) {
            if (this.hints == null) this.hints = new ArrayList<>();
            this.hints.add(hint);
        }
    }

    /**
     * One hint of a stop, with the proof the user gave for it.
     */
    public static class HintEntity implements Serializable {
        private int id;
        private String name;
        private String description;
        private int order;
        private int points;
        /**
         * item is null for a hint that names no item.
         */
        private HintItemEntity item;
        /**
         * The two proof fields start null and hold what the user gave, text or photo.
         */
        private String user_text_proof;
        private ResourceEntity user_photo_proof;

        public int getId() {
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

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public int getPoints() {
            return points;
        }

        public void setPoints(int points) {
            this.points = points;
        }

        public HintItemEntity getItem() {
            return item;
        }

        public void setItem(HintItemEntity item) {
            this.item = item;
        }

        public String getUser_text_proof() {
            return user_text_proof;
        }

        public void setUser_text_proof(String user_text_proof) {
            this.user_text_proof = user_text_proof;
        }

        public ResourceEntity getUser_photo_proof() {
            return user_photo_proof;
        }

        public void setUser_photo_proof(ResourceEntity user_photo_proof) {
            this.user_photo_proof = user_photo_proof;
        }
    }

    /**
     * The item a hint leads to, with its place and beacons.
     */
    public static class HintItemEntity implements Serializable {
        private int id;
        private String name;
        private ResourceEntity image;
        /**
         * lat and lon are stored as separate doubles, not a LatLng, so this class stays
         * serializable; both read 0 when unset.
         */
        private double lat;
        private double lon;
        private ArrayList<BeaconsEntity> beacons;

        public int getId() {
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

        public ResourceEntity getImage() {
            return image;
        }

        public void setImage(ResourceEntity image) {
            this.image = image;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLon() {
            return lon;
        }

        public void setLon(double lon) {
            this.lon = lon;
        }

        public ArrayList<BeaconsEntity> getBeacons() {
            return beacons;
        }

        /**
         * Creates the list on first use and appends, so getBeacons is null until then.
         */
        public void addBeacons(BeaconsEntity beacon) {
            if (this.beacons == null) this.beacons = new ArrayList<>();
            this.beacons.add(beacon);
        }
    }
}
