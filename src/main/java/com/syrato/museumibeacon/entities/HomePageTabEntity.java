/*
 * Holds one home page tab: display name, two icons, ordering and an optional target. All members
 * only store or return values; the choice between opening the target and using the code is made by
 * callers.
 */
package com.syrato.museumibeacon.entities;

import java.io.Serializable;

/**
 * Tab of the home page. A tab with a target opens that target, otherwise its code picks the
 * screen.
 */
public class HomePageTabEntity implements Serializable {
    private String code;
    private String name;
    private ResourceEntity icon;
    /**
     * at_museum_icon is a second icon kept beside icon; which one shows is decided outside this
     * class.
     */
    private ResourceEntity at_museum_icon;
    /**
     * target_id reads 0 and target_name null until set.
     */
    private int target_id;
    private String target_name;
    /**
     * Nothing here sorts by order.
     */
    private int order;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ResourceEntity getIcon() {
        return icon;
    }

    public void setIcon(ResourceEntity icon) {
        this.icon = icon;
    }

    public ResourceEntity getAt_museum_icon() {
        return at_museum_icon;
    }

    public void setAt_museum_icon(ResourceEntity at_museum_icon) {
        this.at_museum_icon = at_museum_icon;
    }

    public int getTarget_id() {
        return target_id;
    }

    public void setTarget_id(int target_id) {
        this.target_id = target_id;
    }

    public String getTarget_name() {
        return target_name;
    }

    public void setTarget_name(String target_name) {
        this.target_name = target_name;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
