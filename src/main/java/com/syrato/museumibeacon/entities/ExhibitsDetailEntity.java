/*
 * Holds one exhibit with its items, sections and event times, and also serves as an entry of the
 * virtual tour list through the two interface methods at the end. getImageURL reads the banner
 * image's url and getItemName gives the exhibit name, so the tour list shows the banner and the
 * name without knowing this type. Setters replace whole lists by reference rather than filling the
 * initial ones.
 */
package com.syrato.museumibeacon.entities;

import com.syrato.museumibeacon.adapters.VirtualTourAdapter;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Exhibit with its items, site sections and event times. The three lists start empty, so the
 * details page can test their size directly. In the virtual tour it is listed with its banner
 * image.
 */
public class ExhibitsDetailEntity implements Serializable, VirtualTourAdapter.VirtualTourDisplayList {
    private int id;
    private String name;
    private int order;
    private int site;
    private String description;
    private ResourceEntity banner_image;
    /**
     * page_image is separate from banner_image; only the banner feeds getImageURL.
     */
    private ResourceEntity page_image;
    /**
     * The empty start holds only until a setter runs: setItems(null) would put back a null list.
     */
    private ArrayList<ItemEntity> items = new ArrayList<>();
    private ArrayList<SiteSectionEntity> sections = new ArrayList<>();
    private ArrayList<EventTimeEntity> eventTimeEntities = new ArrayList<>();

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

    public void setOrder(int order) {
        this.order = order;
    }

    public void setSite(int site) {
        this.site = site;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setBanner_image(ResourceEntity banner_image) {
        this.banner_image = banner_image;
    }

    public ResourceEntity getPage_image() {
        return page_image;
    }

    public void setPage_image(ResourceEntity page_image) {
        this.page_image = page_image;
    }

    public ArrayList<ItemEntity> getItems() {
        return items;
    }

    /**
     * Replaces the initial empty list with the caller's list, which is then shared.
     */
    public void setItems(ArrayList<ItemEntity> items) {
        this.items = items;
    }

    public ArrayList<SiteSectionEntity> getSections() {
        return sections;
    }

    public void setSections(ArrayList<SiteSectionEntity> sections) {
        this.sections = sections;
    }

    /**
     * Event times have a setter but no getter in this class.
     */
    public void setEventTimeEntities(ArrayList<EventTimeEntity> eventTimeEntities) {
        this.eventTimeEntities = eventTimeEntities;
    }

    /**
     * Null when no banner image is set.
     */
    @Override
    public String getImageURL() {
        // Uses banner_image, not page_image, so an exhibit with only a page image still gives null
        // here.
        return banner_image != null ? banner_image.getUrl() : null;
    }

    @Override
    public String getItemName() {
        // The tour list labels this entry with the exhibit name.
        return name;
    }
}
