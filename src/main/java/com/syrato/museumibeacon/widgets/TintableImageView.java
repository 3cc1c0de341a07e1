package com.syrato.museumibeacon.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view whose colour filter follows the android:tint colour state list, so a pressed,
 * selected or disabled button takes that state's colour. Without a tint the filter is left to
 * setColorFilter.
 */
public class TintableImageView extends AppCompatImageView {

    private static final int[] TINT_ATTRS = {android.R.attr.tint};

    private ColorStateList tint;

    public TintableImageView(Context context) {
        this(context, null);
    }

    public TintableImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TintableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, TINT_ATTRS, defStyle, 0);
        tint = a.getColorStateList(0);
        a.recycle();
        // drawableStateChanged may already have run inside the super constructor, before tint
        // was read, so the current state is applied once here.
        updateTintColor();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        updateTintColor();
    }

    private void updateTintColor() {
        if (tint != null) {
            // SRC_ATOP keeps the drawable's alpha, so only its opaque pixels take the colour.
            setColorFilter(tint.getColorForState(getDrawableState(), tint.getDefaultColor()), PorterDuff.Mode.SRC_ATOP);
        }
    }
}
