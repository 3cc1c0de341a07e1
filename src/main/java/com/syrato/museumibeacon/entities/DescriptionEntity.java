/*
 * Plain titled text block, a name and a description, set and read through accessors and written
 * whole by Java serialization.
 */
package com.syrato.museumibeacon.entities;

import java.io.Serializable;

/**
 * One titled block of an item's description text.
 */
public class DescriptionEntity implements Serializable {
    private String name;
    private String description;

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
}
