/*
 * Radio button that applies the typefaceName font from XML and forces itself clickable. Every
 * constructor funnels into the three-argument one with defStyle 0.
 */
package com.syrato.museumibeacon.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

public class TypefacedRadioButton extends AppCompatRadioButton {
    public TypefacedRadioButton(Context context) {
        // The null attrs make initTypeFace return early, so no font is set.
        this(context, null);
    }

    public TypefacedRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TypefacedRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setClickable(true);
        if(!isInEditMode())
            TypefaceHelper.initTypeFace(this, attrs);
    }
}
