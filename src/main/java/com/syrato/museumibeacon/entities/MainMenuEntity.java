/*
 * Describes one main-menu entry: a feature key, display names, an icon and whether it belongs to
 * the "more" menu. getMenuName and getButtonName choose a label from the same three sources, with
 * name and button_name in swapped priority. Both fall back to the feature key with hyphens turned
 * into spaces.
 */
package com.syrato.museumibeacon.entities;

public class MainMenuEntity {
    private String feature;
    private String name;
    private String name_plural;
    private String button_name;
    private boolean more_menu;
    private ResourceEntity icon;

    public MainMenuEntity() {

    }

    public MainMenuEntity(String feature, String name) {
        this.feature = feature;
        this.name = name;
    }

    /**
     * Prefers name, then button_name, then feature, and empty strings count as missing. For
     * example, name "", button_name null and feature "opening-hours" give "opening hours". feature
     * must be non-null whenever both names are empty.
     */
    public String getMenuName() {
        if (name != null && name.length() > 0) {
            return name;
        }

        if (button_name != null && button_name.length() > 0) {
            return button_name;
        }

        return feature.replaceAll("-", " ");
    }

    public String getNamePlural() {
        return name_plural;
    }

    /**
     * Uses the same chain as getMenuName but tries button_name before name.
     */
    public String getButtonName() {

        if (button_name != null && button_name.length() > 0) {
            return button_name;
        }

        if (name != null && name.length() > 0) {
            return name;
        }

        return feature.replaceAll("-", " ");
    }

    public String getName() {
        return name;
    }

    public String getFeature() {
        return feature;
    }

    public ResourceEntity getIcon() {
        return icon;
    }

    public boolean isMoreMenu() {
        return more_menu;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setButtonName(String button_name) {
        this.button_name = button_name;
    }

    public void setNamePlural(String name_plural) {
        this.name_plural = name_plural;
    }

    public void setMoreMenu(boolean more_menu) {
        this.more_menu = more_menu;
    }

    public void setIcon(ResourceEntity icon) {
        this.icon = icon;
    }
}
