/*
 * Clips everything the frame and its children draw to a rounded rectangle covering the whole view,
 * with the radius taken from frameCornerRadius or 10 dp by default. The clip path is built in
 * onSizeChanged and rebuilt by setCornerRadius, and draw() applies it only once it exists.
 */
package com.syrato.museumibeacon.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import com.syrato.museumibeacon.R;

public class RoundedFrameLayout extends FrameLayout {

    Path mPath;
    float mCornerRadius;
    public RoundedFrameLayout(Context context) {
        super(context);
        // Keeps draw() called for this ViewGroup even without a background, so the clip in draw()
        // always applies.
        setWillNotDraw(false);
        // applyDimension turns 10 dp into pixels for the display, for example 20 px at density 2.
        mCornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources()
                .getDisplayMetrics());
    }

    public RoundedFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mCornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources()
                .getDisplayMetrics());
        TypedArray a = context.obtainStyledAttributes(
                attrs,
                R.styleable.RoundedFrameLayout);


        // Replaces the 10 dp default. If the attribute is absent, the 10 dp default is kept.
        mCornerRadius = a.getDimension(R.styleable.RoundedFrameLayout_frameCornerRadius, mCornerRadius);

        a.recycle();
    }

    @Override
    public void draw(Canvas canvas) {
        // save and restore confine the clip to this draw pass.
        canvas.save();
        if (mPath != null)
        {
            canvas.clipPath(mPath);
        }
        super.draw(canvas);
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        RectF rect = new RectF(0, 0, w, h);
        mPath = new Path();
        // The path always matches the new size, so a resize never leaves a stale clip.
        mPath.addRoundRect(rect, mCornerRadius, mCornerRadius, Path.Direction.CW);
        mPath.close();
    }


    public void setCornerRadius(int radius)
    {
        // Rebuilds the clip path if one exists, then redraws.
        mCornerRadius = radius;
        // Before the first size there is no path yet, and onSizeChanged later builds it with the
        // new radius.
        if (mPath != null)
        {
            mPath = new Path();
            mPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), mCornerRadius, mCornerRadius, Path.Direction.CW);
            mPath.close();
        }
        invalidate();
    }
}
