/*
 * Holds one sponsor's id, name, url, a splash flag and four images as a plain in-memory object,
 * with a getter and setter for each field. It has no persistence, parsing or Serializable support
 * of its own.
 */
package com.syrato.museumibeacon.entities;

public class SponsorEntity {
    private int id;
    private String name;
    private String url;
    private boolean show_as_splash;
    /**
     * The four ResourceEntity image fields each have a plain accessor pair and stay null until
     * set.
     */
    private ResourceEntity banner_image;
    private ResourceEntity splash_image;
    private ResourceEntity banner_oryginal;
    private ResourceEntity splash_oryginal;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * show_as_splash is exposed as isShowAsSplash and setShowAsSplash, not in the underscore form
     * the image accessors use.
     */
    public boolean isShowAsSplash() {
        return show_as_splash;
    }

    public void setShowAsSplash(boolean show_as_splash) {
        this.show_as_splash = show_as_splash;
    }

    public ResourceEntity getBanner_image() {
        return banner_image;
    }

    public void setBanner_image(ResourceEntity banner_image) {
        this.banner_image = banner_image;
    }

    public ResourceEntity getSplash_image() {
        return splash_image;
    }

    public void setSplash_image(ResourceEntity splash_image) {
        this.splash_image = splash_image;
    }

    public ResourceEntity getBanner_oryginal() {
        return banner_oryginal;
    }

    public void setBanner_oryginal(ResourceEntity banner_oryginal) {
        this.banner_oryginal = banner_oryginal;
    }

    public ResourceEntity getSplash_oryginal() {
        return splash_oryginal;
    }

    public void setSplash_oryginal(ResourceEntity splash_oryginal) {
        this.splash_oryginal = splash_oryginal;
    }
}
