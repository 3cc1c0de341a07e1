/*
 * Groups a tour stop with its guide and tour ids into one Serializable value that the tour-stop
 * fragments pass through their arguments; serializing it also requires TourItemEntity to be
 * serializable.
 */
package com.syrato.museumibeacon.fragments.tours;

import com.syrato.museumibeacon.entities.TourItemEntity;

import java.io.Serializable;

public class TourItemPackage implements Serializable {

    private TourItemEntity item;
    private int guide_id;
    private int tour_id;

    public TourItemPackage(TourItemEntity item, int guide_id, int tour_id) {
        this.item = item;
        this.guide_id = guide_id;
        this.tour_id = tour_id;
    }

    public TourItemEntity getItem() {
        return item;
    }

    public int getGuideId() {
        return guide_id;
    }

    public int getTourId() {
        return tour_id;
    }
}
