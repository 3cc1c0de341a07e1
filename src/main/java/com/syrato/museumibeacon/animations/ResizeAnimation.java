package com.syrato.museumibeacon.animations;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animates a view's layout height, and optionally its width, between two sizes in pixels. When a
 * parent is given it is laid out again on every step too, so it follows the view's size.
 */
public class ResizeAnimation extends Animation {

    private final View view;
    private final View parent;
    private int fromHeight;
    private int toHeight;
    private int fromWidth = -1;
    private int toWidth = -1;

    public ResizeAnimation(View view) {
        this(view, null);
    }

    public ResizeAnimation(View view, View parent) {
        this.view = view;
        this.parent = parent;
    }

    /**
     * A width pair of -1, -1 leaves the width alone; the height is always animated.
     */
    public void setParams(int fromHeight, int toHeight, int fromWidth, int toWidth) {
        this.fromHeight = fromHeight;
        this.toHeight = toHeight;
        this.fromWidth = fromWidth;
        this.toWidth = toWidth;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // From 400 to 200, half way gives 300.
        params.height = (int) (fromHeight + (toHeight - fromHeight) * interpolatedTime);
        if (fromWidth != -1 || toWidth != -1) {
            params.width = (int) (fromWidth + (toWidth - fromWidth) * interpolatedTime);
        }
        view.setLayoutParams(params);
        if (parent != null) {
            parent.requestLayout();
        }
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
