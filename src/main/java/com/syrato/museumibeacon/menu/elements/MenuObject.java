/*
 * Stores the values one side-menu entry is drawn from: id, title, one icon source with its scale
 * type, and the background, divider, tint and text-appearance settings. The class has no drawing
 * logic and only exposes these values through getters. The copy constructor lets a caller fill a
 * template once, derive entries from it and then set what differs, usually the id and title.
 */
package com.syrato.museumibeacon.menu.elements;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * One entry of the side menu: its id, title, icon source and colours. The icon is drawn from the
 * first source set, in the order color, resource, bitmap, drawable, URL; the icon background from
 * imgBgColor, imgBgDrawable or imgBgResource.
 */
public class MenuObject {

    /**
     * Copied by the copy constructor too, so entries made from one base share the id until setId
     * is called.
     */
    private int id;
    private String title;

    /**
     * An int colour value; a new entry starts with 0.
     */
    private int color;
    private int resource;
    private Bitmap bitmap;
    private Drawable drawable;
    private String url;
    /**
     * CENTER_INSIDE unless it is copied from another entry; there is no setter for it.
     */
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_INSIDE;

    private int bgColor;
    private int bgResource;

    private int imgBgColor;
    private Drawable imgBgDrawable;
    private int imgBgResource;

    private int dividerColor;
    private int tintColor;
    private int menuTextAppearanceStyle;

    /**
     * All int fields start at 0 and all references at null, except scaleType.
     */
    public MenuObject() {
    }

    /**
     * Copies every field of base, so shared settings are made once and each entry adds its own.
     */
    public MenuObject(MenuObject base) {
        // A shallow copy: the title, bitmap and drawables are the same objects as in base, so a
        // change to a shared Drawable's state shows in both entries.
        id = base.id;
        title = base.title;
        color = base.color;
        resource = base.resource;
        bitmap = base.bitmap;
        drawable = base.drawable;
        url = base.url;
        scaleType = base.scaleType;
        bgColor = base.bgColor;
        bgResource = base.bgResource;
        imgBgColor = base.imgBgColor;
        imgBgDrawable = base.imgBgDrawable;
        imgBgResource = base.imgBgResource;
        dividerColor = base.dividerColor;
        tintColor = base.tintColor;
        menuTextAppearanceStyle = base.menuTextAppearanceStyle;
    }

    public int getId() {
        return id;
    }

    /**
     * Call this after copying from a base, or both entries keep the base's id.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getColor() {
        return color;
    }

    public int getResource() {
        return resource;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public int getBgResource() {
        return bgResource;
    }

    public void setBgResource(int bgResource) {
        this.bgResource = bgResource;
    }

    public int getImgBgColor() {
        return imgBgColor;
    }

    public void setImgBgColor(int imgBgColor) {
        this.imgBgColor = imgBgColor;
    }

    public Drawable getImgBgDrawable() {
        return imgBgDrawable;
    }

    public int getImgBgResource() {
        return imgBgResource;
    }

    public int getDividerColor() {
        return dividerColor;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }

    public int getTintColor() {
        return tintColor;
    }

    public void setTintColor(int tintColor) {
        this.tintColor = tintColor;
    }

    public int getMenuTextAppearanceStyle() {
        return menuTextAppearanceStyle;
    }

    public void setMenuTextAppearanceStyle(int menuTextAppearanceStyle) {
        this.menuTextAppearanceStyle = menuTextAppearanceStyle;
    }
}
