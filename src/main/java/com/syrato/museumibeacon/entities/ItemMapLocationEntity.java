/*
 * Pairs a map image resource with the LocationEntity points placed on it. Each add method creates
 * the list on first use, so callers can append without calling setLocations first. getLocations
 * returns null until something is added or set.
 */
package com.syrato.museumibeacon.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ItemMapLocationEntity implements Serializable {
    private ResourceEntity map;
    private List<LocationEntity> locations;

    public ResourceEntity getMap() {
        return map;
    }

    public void setMap(ResourceEntity map) {
        this.map = map;
    }

    public List<LocationEntity> getLocations() {
        return locations;
    }

    public void setLocations(List<LocationEntity> locations) {
        this.locations = locations;
    }

    public void addLocations(LocationEntity location)   {
        if (locations == null) {
            locations = new ArrayList<>();
        }
        locations.add(location);
    }

    public void addLocations(int map_dim_x, int map_dim_y) {
        if (locations == null) {
            locations = new ArrayList<>();
        }
        locations.add(new LocationEntity(map_dim_x, map_dim_y));
    }

    /**
     * Copies only the entries whose section id equals section, keeping their order. A null source
     * still leaves an empty, non-null list. The int id is widened to long for the comparison, so a
     * section of -1 selects points built with the two-int constructor.
     */
    public void addLocationsForSection(List<LocationEntity> locationEntityList, long section) {
        if (locations == null) {
            locations = new ArrayList<>();
        }

        if (locationEntityList != null) {
            for(LocationEntity location: locationEntityList) {
                if (location.getSite_section_id() == section) {
                    locations.add(location);
                }
            }
        }
    }
}
