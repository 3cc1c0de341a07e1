/*
 * Animates a view's layout height from its height when the animation is built to a target height,
 * re-laying out the view on each frame; ParallaxScrollView uses it to snap its header back.
 */
package com.syrato.museumibeacon.effect;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class BackAnimation extends Animation {
    int targetHeight;
    View view;
    boolean down;
    int originalHeight;
    int extraHeight;

    protected BackAnimation(View view, int targetHeight, boolean down) {
        this.view = view;
        this.targetHeight = targetHeight;
        this.down = down;
        // The starting height is read here, so the view must already be laid out when the
        // animation is created.
        originalHeight = view.getHeight();
        extraHeight = targetHeight - originalHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
            int newHeight;
            // At time 0 this gives the starting height and at 1 the target: going from 400 to 250,
            // extraHeight is -150, so halfway gives 250 + 75 = 325.
            newHeight = (int) (targetHeight - extraHeight * (1 - interpolatedTime));
            view.getLayoutParams().height = newHeight;
            view.requestLayout();
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }

}
