/*
 * Holds one AR file record as plain fields, plus a list of video urls built up by addVideo_urls;
 * only the id, app version, url and video urls can be read back here.
 */
package com.syrato.museumibeacon.entities;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One version of the AR file of a VuforiaTargetsEntity; app_version is the lowest app version it
 * needs. video_urls stays null until a url is added.
 */
public class VuforiaArFileEntity implements Serializable {
    private int id;
    /**
     * Kept as text; nothing here parses it or compares it with the running app's version.
     */
    private String app_version;
    private int ar_file_id;
    private String android_3d_api;
    private String url;
    private String name;
    private String asset_bundle_name;
    private ArrayList<String> video_urls;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setAr_file_id(int ar_file_id) {
        this.ar_file_id = ar_file_id;
    }

    public void setAndroid_3d_api(String android_3d_api) {
        this.android_3d_api = android_3d_api;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAsset_bundle_name(String asset_bundle_name) {
        this.asset_bundle_name = asset_bundle_name;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it alter this record.
     */
    public ArrayList<String> getVideo_urls() {
        return video_urls;
    }

    public void addVideo_urls(String url) {
        // Creates the list on first use, and the same url added twice is kept twice.
        if (this.video_urls == null) this.video_urls = new ArrayList<>();
        this.video_urls.add(url);
    }
}
