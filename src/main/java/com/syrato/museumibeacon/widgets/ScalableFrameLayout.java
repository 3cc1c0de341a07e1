/*
 * Measures itself as exactly the width it is offered and a fixed fraction of the height it is
 * offered, with that fraction read from the heightScale attribute. The children are then measured
 * within that exact box.
 */
package com.syrato.museumibeacon.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.syrato.museumibeacon.R;

public class ScalableFrameLayout extends FrameLayout {

    private static final String TAG = "PhotoFrameView";

    private float mHeightScale = 1.0f;

    public ScalableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public ScalableFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        // Load the value of the attribute defined in attrs.xml
        TypedArray a = getContext().obtainStyledAttributes(
                attrs,
                R.styleable.ScalableFrameLayout);
        // The default 1.0 keeps the full height.
        mHeightScale = a.getFloat(R.styleable.ScalableFrameLayout_heightScale, 1.0f);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Only the size is read and the mode is ignored, so an UNSPECIFIED spec of size 0 gives a
        // height of 0.
        int measureHeight = MeasureSpec.getSize(heightMeasureSpec);

        int measureSpecificWidth = MeasureSpec.makeMeasureSpec(measureWidth, MeasureSpec.EXACTLY);
        // The cast truncates, so 301 times 0.5 gives 150.
        int measureSpecificHeight = MeasureSpec.makeMeasureSpec((int) (measureHeight * mHeightScale), MeasureSpec.EXACTLY);

        super.onMeasure(measureSpecificWidth, measureSpecificHeight);
    }
}
