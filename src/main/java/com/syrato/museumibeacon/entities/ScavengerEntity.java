/*
 * Scavenger hunt item with a name, an order number, an image, audio, and lists of beacons and
 * hints, built on BaseStorageEntity. Both lists are null until they are set or until the first
 * add, when addBeacon or addHints creates an ArrayList, so getBeacons and getHints can return
 * null.
 */
package com.syrato.museumibeacon.entities;

import com.syrato.museumibeacon.storage.BaseStorageEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ScavengerEntity extends BaseStorageEntity implements Serializable {
    public static final String BUNDLE_KEY = "Scavenger_entity_key";
    public  static final String BUNDLE_ID_KEY = "Id_icavenger_entity_key";
    private String name;
    private int order_num;
    private SquareImageEntity image;
    private AudioEntity audioEntity;
    private List<BeaconsEntity> beacons;
    private List<HintEntity> hints;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrder_num() {
        return order_num;
    }

    public void setOrder_num(int order_num) {
        this.order_num = order_num;
    }

    public SquareImageEntity getImage() {
        return image;
    }

    public void setImage(SquareImageEntity image) {
        this.image = image;
    }

    public AudioEntity getAudioEntity() {
        return audioEntity;
    }

    public void setAudioEntity(AudioEntity audioEntity) {
        this.audioEntity = audioEntity;
    }

    public List<BeaconsEntity> getBeacons() {
        return beacons;
    }

    /**
     * Keeps the given list itself, so later addBeacon calls append to the caller's list; passing
     * null makes the next add start a new one.
     */
    public void setBeacons(List<BeaconsEntity> beacons) {
        this.beacons = beacons;
    }

    public void addBeacon(BeaconsEntity beacon) {
        if(beacons == null) {
            beacons = new ArrayList<>();
        }

        beacons.add(beacon);
    }

    public List<HintEntity> getHints() {
        return hints;
    }

    /**
     * Works like setBeacons: the list is stored as given and addHints appends to it.
     */
    public void setHints(List<HintEntity> hints) {
        this.hints = hints;
    }

    public void addHints(HintEntity hint) {
        if(hints == null) {
            hints = new ArrayList<>();
        }

        hints.add(hint);
    }
}
