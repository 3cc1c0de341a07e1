/*
 * Autofit text view that takes its font from the typefaceName attribute, both when inflated from
 * XML and when a text appearance style is applied later. Each explicit text size also resets the
 * autofit minimum to just below that size.
 */
package com.syrato.museumibeacon.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.widgets.autofit.AutofitTextView;

public class TypefacedAutofitTextView extends AutofitTextView {

    public TypefacedAutofitTextView(Context context) {
        super(context);
    }

    /**
     * Passing defStyle 0 routes XML inflation through the constructor that applies the font; the
     * one-argument constructor applies none.
     */
    public TypefacedAutofitTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TypefacedAutofitTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if(!isInEditMode()) {
            TypefaceHelper.initTypeFace(this, attrs);
        }
    }

    @Override
    public void setTextAppearance(int resId) {
        // Before Android M only the Context-taking variant exists.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            super.setTextAppearance(getContext(), resId);
        } else {
            super.setTextAppearance(resId);
        }

        // Reads typefaceName from the style resource itself, since super.setTextAppearance ignores
        // this custom attribute.
        TypedArray a = getContext().obtainStyledAttributes(resId, R.styleable.TypefacedTextView);
        int typefaceId = a.getInt(R.styleable.TypefacedTextView_typefaceName, -1);
        a.recycle();
        TypefaceHelper.initTypeFace(this, typefaceId);
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // getTextSize returns pixels, so a 40 px size yields a minimum of (int) 39.6 = 39.
        setMinTextSize((int) (getTextSize()*0.99), 3.0f);
    }
}
