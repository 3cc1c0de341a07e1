/*
 * Holds one treasure hunt flow with its image, video, award and list of hunt items, as a
 * Serializable object that has no storage code.
 */
package com.syrato.museumibeacon.entities;

import java.io.Serializable;
import java.util.ArrayList;

public class TreasureHuntFlowDetailEntity implements Serializable {

    /**
     * Static, so it is not written as part of the serialized object.
     */
    public static final String BUNDLE_KEY = "thf_detail_entity";
    private int id;
    private String name;
    private ResourceEntity image;
    private AppVideoEntity app_video;
    private String award_name;
    private CouponEntity award_coupon;
    /**
     * Java serialization writes these items together with this object, so each element type must
     * itself be Serializable.
     */
    private ArrayList<TreasureHuntItemEntity> items;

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

    public AppVideoEntity getApp_video() {
        return app_video;
    }

    public void setApp_video(AppVideoEntity app_video) {
        this.app_video = app_video;
    }

    public String getAward_name() {
        return award_name;
    }

    public void setAward_name(String award_name) {
        this.award_name = award_name;
    }

    public CouponEntity getAward_coupon() {
        return award_coupon;
    }

    public void setAward_coupon(CouponEntity award_coupon) {
        this.award_coupon = award_coupon;
    }

    public ArrayList<TreasureHuntItemEntity> getItems() {
        return items;
    }

    public void setItems(ArrayList<TreasureHuntItemEntity> items) {
        this.items = items;
    }

    /**
     * Creates the list on first use, so items can be added without calling setItems first.
     */
    public void addItem(TreasureHuntItemEntity item){
        if(this.items == null) this.items = new ArrayList<>();
        this.items.add(item);
    }
}
