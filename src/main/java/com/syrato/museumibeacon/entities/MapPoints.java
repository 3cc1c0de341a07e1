/*
 * Holds a list of MapPoint entries. addAnimal creates the list on first use, and getAnimals
 * returns null until something is added or set.
 */
package com.syrato.museumibeacon.entities;

import java.util.ArrayList;

public class MapPoints {
    private ArrayList<MapPoint> animals;

    public ArrayList<MapPoint> getAnimals() {
        return animals;
    }

    public void setAnimals(ArrayList<MapPoint> data) {
        this.animals = data;
    }

    public void addAnimal(MapPoint animal) {
        if (animals == null) {
            animals = new ArrayList<>();
        }
        animals.add(animal);
    }
}
