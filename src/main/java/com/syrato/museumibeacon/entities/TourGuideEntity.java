package com.syrato.museumibeacon.entities;

import java.io.Serializable;

/**
 * Tour guide a visitor can pick before a tour, with the organization it belongs to.
 */
public class TourGuideEntity implements Serializable {
    private int id;
    private String name;
    private int organization_id;
    private String organization_name;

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

    public void setOrganization_id(int organization_id) {
        this.organization_id = organization_id;
    }

    public void setOrganization_name(String organization_name) {
        this.organization_name = organization_name;
    }
}
