package com.syrato.museumibeacon.widgets.listofbookmarks;

import android.view.View;

/**
 * Scale, shift, rotation and alpha that ListOfBookmarksLayoutManager gives one child after laying
 * it out. The shifts are in pixels and the rotation in degrees.
 */
public class ListOfBookmarksItemTransformation {

    private final float scaleX;
    private final float scaleY;
    private final float translationX;
    private final float translationY;
    private final float rotation;
    private final float alpha;

    public ListOfBookmarksItemTransformation(float scaleX, float scaleY, float translationX, float translationY, float rotation, float alpha) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.translationX = translationX;
        this.translationY = translationY;
        this.rotation = rotation;
        this.alpha = alpha;
    }

    void applyTo(View child) {
        child.setScaleX(scaleX);
        child.setScaleY(scaleY);
        child.setTranslationX(translationX);
        child.setTranslationY(translationY);
        child.setRotation(rotation);
        child.setAlpha(alpha);
    }
}
