/*
 * Holds one tutorial entry (its text, page names, name and screenshot) plus an enum of the app
 * page names that entries can refer to.
 */
package com.syrato.museumibeacon.entities;

import java.io.Serializable;

public class TutorialEntity implements Serializable {
    private String text;
    private String app_page;
    private String intro_page;
    private String name;
    private ResourceEntity screen_shot;

    public String getApp_page() {
        return app_page;
    }

    public void setApp_page(String app_page) {
        this.app_page = app_page;
    }

    public String getIntro_page() {
        return intro_page;
    }

    public void setIntro_page(String intro_page) {
        this.intro_page = intro_page;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public ResourceEntity getScreen_shot() {
        return screen_shot;
    }

    public void setScreen_shot(ResourceEntity screen_shot) {
        this.screen_shot = screen_shot;
    }

    //
    // pages (must align to actual values)
    //
    public enum AppPageType {
        /**
         * Each constant carries its exact lowercase text, which toString returns.
         */
        parent_section("parent_section"),
        child_section("child_section"),
        tour("tour"),
        item("item");

        private final String name;

        private AppPageType(String s) {
            name = s;
        }

        /**
         * Compares the stored text exactly and case-sensitively, and returns false for null
         * instead of throwing; for example, tour.equalsName("tour") is true and
         * tour.equalsName("Tour") is false.
         */
        public boolean equalsName(String otherName) {
            return (otherName == null) ? false : name.contentEquals(otherName);
        }

        @Override
        public String toString() {
            return this.name;
        }
    }
}
