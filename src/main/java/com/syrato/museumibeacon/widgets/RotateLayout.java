package com.syrato.museumibeacon.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds one child and turns it by a multiple of 90 degrees counter-clockwise, so that content
 * stays upright while the device is turned. At 90 and 270 the child is measured with width and
 * height swapped; touches reach it through its rotation.
 */
public class RotateLayout extends ViewGroup {

    private int angle;

    public RotateLayout(Context context) {
        this(context, null);
    }

    public RotateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RotateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The angle is rounded to the nearest right angle and wrapped into 0..270; 450 gives 90.
     */
    public void setAngle(int angle) {
        int a = ((Math.round(angle / 90f) * 90) % 360 + 360) % 360;
        if (a != this.angle) {
            this.angle = a;
            requestLayout();
        }
    }

    private boolean isSideways() {
        return angle == 90 || angle == 270;
    }

    private View getChild() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child = getChild();
        if (child == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        if (isSideways()) {
            measureChild(child, heightMeasureSpec, widthMeasureSpec);
            setMeasuredDimension(resolveSize(child.getMeasuredHeight(), widthMeasureSpec),
                    resolveSize(child.getMeasuredWidth(), heightMeasureSpec));
        } else {
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(resolveSize(child.getMeasuredWidth(), widthMeasureSpec),
                    resolveSize(child.getMeasuredHeight(), heightMeasureSpec));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View child = getChild();
        if (child == null) {
            return;
        }
        int w = r - l;
        int h = b - t;
        int cw = child.getMeasuredWidth();
        int ch = child.getMeasuredHeight();
        // The child is centred and turned about its centre, so at 90 and 270 its swapped size
        // covers this view.
        int left = (w - cw) / 2;
        int top = (h - ch) / 2;
        child.layout(left, top, left + cw, top + ch);
        child.setPivotX(cw / 2f);
        child.setPivotY(ch / 2f);
        // View rotation turns clockwise, so the counter-clockwise angle is negated.
        child.setRotation(-angle);
    }
}
