/*
 * Holds a map from item id to a distance value, with accessors over that map and a readable
 * toString.
 */
package com.syrato.museumibeacon.entities;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DistanceEntity implements Serializable
{
    private Map<Long, Double> distance;

    public DistanceEntity() {
        distance = new HashMap<>();
    }

    public int size(){
        return distance.size();
    }

    public Map<Long, Double> getDistances() {
        return distance;
    }

    public Set<Long> keySet() {
        return distance.keySet();
    }

    /**
     * Returns null for an id that has no entry.
     */
    public Double getDistance( Long l ){
        return distance.get( l );
    }

    /**
     * Stores the caller's map itself, not a copy, so later changes made through either reference
     * are shared.
     */
    public void setDistances(Map<Long, Double> distance) {
        this.distance = distance;
    }

    public void addDistance(Long item_id , Double d){
        distance.put( item_id , d );
    }
    
    /**
     * Joins each entry as {id, distance}, separated by commas, in the HashMap's unspecified order.
     * An entry 7 to 2.5 prints as DistanceEntity{{7, 2.5}}, and an empty map prints as
     * DistanceEntity{}.
     */
    @Override
    public String toString()
    {
        String str = "";
        for( Long l : distance.keySet() ) {
            if( str.length() > 0 ) {
                str += ", ";
            }
            str += "{" + l + ", " + String.valueOf( distance.get( l ) ) + "}";
        }
        return "DistanceEntity{" + str + "}";
    }
}
