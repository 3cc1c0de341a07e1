package com.syrato.museumibeacon.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class TypefacedButton extends AppCompatButton {

    public TypefacedButton(Context context) {
        super(context);
    }

    public TypefacedButton(Context context, AttributeSet attrs) {
        // Delegates with the theme's button style so that attrs pass through the constructor that
        // applies the font.
        this(context, attrs, androidx.appcompat.R.attr.buttonStyle);
    }

    public TypefacedButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if(!isInEditMode())
            TypefaceHelper.initTypeFace(this, attrs);
    }

    /**
     * Does nothing in the layout editor preview.
     */
    public void setTypefaceName(TypefaceHelper.TypefaceName name) {
        if(!isInEditMode())
            TypefaceHelper.initTypeFace(this, name);
    }
}
