/*
 * Clips everything the frame and its children draw to a rounded rectangle covering the whole view.
 * The radius comes from the frameCornerRadius attribute and defaults to 10 dp. The clip path is
 * built in onSizeChanged, so nothing is clipped until the view has a size.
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

public class RoundCornerFrameLayout extends FrameLayout {

 Path mPath;
 float mCornerRadius;

 public RoundCornerFrameLayout(Context context) {
    this(context, null);
 }

 public RoundCornerFrameLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
 }

 public RoundCornerFrameLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    // Keeps draw() called for this ViewGroup even without a background, so the clip in draw()
    // always applies.
    setWillNotDraw(false);
    if (attrs != null) {
        // The 10 dp default is replaced by the attribute when it is set; otherwise the 10 dp
        // default is kept.
        mCornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());

        TypedArray a = context.obtainStyledAttributes(
                attrs,
                R.styleable.RoundCornerFrameLayout);

        mCornerRadius = a.getDimension(R.styleable.RoundCornerFrameLayout_frameCornerRadius, mCornerRadius);
        a.recycle();
    }
    else {
        mCornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());

    }

 }

 @Override
 public void draw(Canvas canvas) {
    // save and restore confine the clip to this draw pass.
    canvas.save();
    if (mPath != null) {
        canvas.clipPath(mPath);
    }
    super.draw(canvas);
    canvas.restore();
 }

 @Override
 protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // For a 300x200 view at density 2, the 10 dp default gives a 300x200 path with corner arcs of
    // radius 20 px.
    RectF rect = new RectF(0, 0, w, h);
    mPath = new Path();
    mPath.addRoundRect(rect, mCornerRadius, mCornerRadius, Path.Direction.CW);
    mPath.close();
 }

 public void setCornerRadius(int radius)
 {
     // The path is rebuilt here with the current size, so a new radius applies at once.
     mCornerRadius = radius;
     mPath = new Path();
     // Before the first layout the width and height are 0, so the path stays empty until
     // onSizeChanged rebuilds it.
     mPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), mCornerRadius, mCornerRadius, Path.Direction.CW);
     mPath.close();
     invalidate();
 }
}
