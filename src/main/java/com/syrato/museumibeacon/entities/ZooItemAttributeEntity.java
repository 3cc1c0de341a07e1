/*
 * Holds an attribute's icon, name and description as plain fields, which are written through
 * setters only and not read back by any method here.
 */
package com.syrato.museumibeacon.entities;

import java.io.Serializable;

/**
 * Attribute of a ZooItemEntity, with an icon.
 */
public class ZooItemAttributeEntity implements Serializable {
    private ResourceEntity icon;
    private String name;
    private String description;

    public void setIcon(ResourceEntity icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
