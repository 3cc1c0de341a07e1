package com.syrato.museumibeacon.widgets.autofit;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view that shrinks its text until it fits its width and line limit. The size set through
 * setTextSize or the layout is the largest one used; the text never goes below the minimum size.
 */
public class AutofitTextView extends AppCompatTextView {

    private static final float DEFAULT_MIN_TEXT_SIZE_SP = 8;
    private static final float DEFAULT_PRECISION = 0.5f;

    /**
     * None of these fields has an initializer: setTextSize and setMinTextSize can run from the
     * super constructor, and an initializer would overwrite what they stored.
     */
    private TextPaint paint;
    private float maxTextSize;
    private float minTextSize;
    private float precision;
    private boolean fitting;

    public AutofitTextView(Context context) {
        this(context, null);
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutofitTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new TextPaint();
        maxTextSize = getTextSize();
        if (minTextSize <= 0) {
            minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_MIN_TEXT_SIZE_SP, getResources().getDisplayMetrics());
        }
        if (precision <= 0) {
            precision = DEFAULT_PRECISION;
        }
    }

    /**
     * Sets the smallest size in pixels the text may shrink to, and how close in pixels the search
     * for the fitting size gets before it stops.
     */
    public void setMinTextSize(int minTextSize, float precision) {
        this.minTextSize = minTextSize;
        this.precision = precision;
        refitText();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // A size set from outside becomes the new upper bound; the fitted sizes are applied
        // through super, so they never change it.
        maxTextSize = getTextSize();
        refitText();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refitText();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            refitText();
        }
    }

    private void refitText() {
        // paint is null while the super constructor runs; fitting guards against the size change
        // below calling back in.
        if (paint == null || fitting) {
            return;
        }
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (width <= 0) {
            return;
        }
        CharSequence text = getText();
        TransformationMethod method = getTransformationMethod();
        if (method != null) {
            text = method.getTransformation(text, this);
        }
        paint.set(getPaint());

        float size = maxTextSize;
        if (minTextSize < maxTextSize && tooBig(text, size, width)) {
            // Binary search between the minimum and the maximum: lo always fits (or is the
            // minimum), hi never does.
            float lo = minTextSize;
            float hi = maxTextSize;
            while (hi - lo > precision) {
                float mid = (lo + hi) / 2;
                if (tooBig(text, mid, width)) {
                    hi = mid;
                } else {
                    lo = mid;
                }
            }
            size = lo;
        }
        if (size != getTextSize()) {
            fitting = true;
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            fitting = false;
        }
    }

    private boolean tooBig(CharSequence text, float size, int width) {
        paint.setTextSize(size);
        int maxLines = getMaxLines();
        if (maxLines == 1) {
            return paint.measureText(text, 0, text.length()) > width;
        }
        StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
        // getMaxLines is -1 when the height is limited some other way, and unlimited lines give
        // Integer.MAX_VALUE; either way the text wraps and never counts as too big.
        return maxLines > 0 && layout.getLineCount() > maxLines;
    }
}
