/*
 * Gives fragments two animation helpers. startAnim slides a view in from the right screen edge,
 * with a start delay based on its position. ExpandCollapseHelper animates a view's height between
 * 0 and its natural height by rewriting its layout params on each frame.
 */
package com.syrato.museumibeacon.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseAnimationFrag extends BasePurchaseFregment
{

    /**
     * The first animator has one value and a duration of 0, so it moves the view off-screen at
     * once and keeps it from showing in place during the delay. The second animator then slides it
     * from the screen width back to 0 over 300 ms. The delay is the index times 80 ms, so delay 3
     * starts after 240 ms. The animator is returned so the caller can attach listeners or cancel
     * it.
     */
    protected ObjectAnimator startAnim(View viewToAnimate, int delay) {
        ObjectAnimator.ofFloat(viewToAnimate, "translationX", new float[]{(float) getResources().getDisplayMetrics().widthPixels}).setDuration(0).start();
        ObjectAnimator animation = ObjectAnimator.ofFloat(viewToAnimate, "translationX", new float[]{(float) getResources().getDisplayMetrics().widthPixels, 0.0f});
        animation.setDuration(300);
        animation.setStartDelay(delay * 80);
        animation.start();
        return animation;
    }

    protected static class ExpandCollapseHelper {
        /**
         * Animates from the current height to 0 over 400 ms, then sets GONE. Layout height stays 0
         * afterwards, so animateExpanding is what brings the view back.
         */
        public static void animateCollapsing(final View v) {
            ValueAnimator animation = createHeightAnimator(v, v.getHeight(), 0);
            animation.addListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animation) {
                    v.setVisibility(View.GONE);
                }
            });
            animation.start();
        }

        /**
         * With no parent, the view is made visible but nothing is measured or animated, so it
         * keeps whatever height its layout params hold, which is 0 after a collapse.
         */
        public static void animateExpanding(final View v) {
            v.setVisibility(View.VISIBLE);
            final View p = (View) v.getParent();
            if (p != null) {
                // Width limit is the parent's measured width minus its left and right padding, as
                // AT_MOST. Height is UNSPECIFIED, so the view reports its full natural height. The
                // parent must already be measured.
                v.measure(View.MeasureSpec.makeMeasureSpec((p.getMeasuredWidth() - p.getPaddingLeft()) - p.getPaddingRight(), View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                ValueAnimator animation = createHeightAnimator(v, 0, v.getMeasuredHeight());
                animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public void onAnimationUpdate(ValueAnimator animation) {
                    }
                });
                animation.start();
            }
        }

        /**
         * Returns the animator without starting it. Each frame writes the current int into
         * layoutParams.height and reassigns the params, which requests a new layout. The view must
         * already have layout params.
         */
        public static ValueAnimator createHeightAnimator(final View v, int start, int end) {
            ValueAnimator animator = ValueAnimator.ofInt(start, end);
            animator.setDuration(400);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = ((Integer) animation.getAnimatedValue()).intValue();
                    ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                    layoutParams.height = value;
                    v.setLayoutParams(layoutParams);
                }
            });
            return animator;
        }
    }

}
