/*
 * Holds one coupon's data, filled through setters and read back through getters, with two append
 * methods that build the item and beacon id lists one id at a time. No method here checks or
 * derives a value; each setter stores exactly what it is given. The class is Serializable, so a
 * whole coupon, including its image and id lists, goes through Java serialization as one object
 * graph.
 */
package com.syrato.museumibeacon.entities;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Coupon a visitor finds near items or beacons. items and beacons hold ids; the lists stay null
 * until an id is added. Dates are in milliseconds; future is set by WSCoupon for coupons that are
 * not active yet.
 */
public class CouponEntity implements Serializable {
    /**
     * Default values of a fresh object are 0, false and null, so a field the parser never sets
     * reads as that default.
     */
    private int id;
    private int app;
    private String name;
    private String description;
    private ResourceEntity image;
    private int ar_sdk_id;
    private int game_id;
    private int display_after;
    private int days_expired;
    /**
     * The three dates are longs because millisecond times overflow an int.
     */
    private long start_date;
    private long save_date;
    private long end_date;
    private ArrayList<Integer> items;
    private ArrayList<Integer> beacons;
    /**
     * saved, used and viewed start false and change only through their setters.
     */
    private boolean saved;
    private int type;
    private String url;
    private String uuid;
    private boolean used;
    private boolean viewed;
    private boolean future;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setApp(int app) {
        this.app = app;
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

    public ResourceEntity getImage() {
        return image;
    }

    public void setImage(ResourceEntity image) {
        this.image = image;
    }

    public int getAr_sdk_id() {
        return ar_sdk_id;
    }

    public void setAr_sdk_id(int ar_sdk_id) {
        this.ar_sdk_id = ar_sdk_id;
    }

    public int getGame_id() {
        return game_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public int getDisplay_after() {
        return display_after;
    }

    public void setDisplay_after(int display_after) {
        this.display_after = display_after;
    }

    public int getDays_expired() {
        return days_expired;
    }

    public void setDays_expired(int days_expired) {
        this.days_expired = days_expired;
    }

    public long getStart_date() {
        return start_date;
    }

    public void setStart_date(long start_date) {
        this.start_date = start_date;
    }

    public long getSave_date() {
        return save_date;
    }

    public void setSave_date(long save_date) {
        this.save_date = save_date;
    }

    public long getEnd_date() {
        return end_date;
    }

    public void setEnd_date(long end_date) {
        this.end_date = end_date;
    }

    /**
     * Returns the live list, not a copy, so a caller that adds to it changes this coupon; before
     * any addItems call it returns null, so callers must check.
     */
    public ArrayList<Integer> getItems() {
        return items;
    }

    /**
     * Same as getItems: the live list, or null until addBeacon has run once.
     */
    public ArrayList<Integer> getBeacons() {
        return beacons;
    }

    public boolean isSaved() {
        return saved;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public boolean isUsed() {
        return used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    public boolean isViewed() {
        return viewed;
    }

    public void setViewed(boolean viewed) {
        this.viewed = viewed;
    }

    public boolean isFuture() {
        return future;
    }

    public void setFuture(boolean future) {
        this.future = future;
    }

    /**
     * Creates the list on first use, then appends; duplicates are kept, so addItems(5) twice gives
     * [5, 5].
     */
    public void addItems(int item) {
        if (this.items == null) this.items = new ArrayList<>();
        this.items.add(item);
    }

    /**
     * Same lazy creation as addItems; the int is boxed to an Integer when added.
     */
    public void addBeacon(int beacon) {
        if (this.beacons == null) this.beacons = new ArrayList<>();
        this.beacons.add(beacon);
    }
}
