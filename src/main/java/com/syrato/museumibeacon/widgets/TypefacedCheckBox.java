package com.syrato.museumibeacon.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

public class TypefacedCheckBox extends AppCompatCheckBox {

    public TypefacedCheckBox(Context context) {
        super(context);
    }

    public TypefacedCheckBox(Context context, AttributeSet attrs) {
        // Delegates with the default check box style so that attrs pass through the constructor
        // that applies the font.
        this(context, attrs, androidx.appcompat.R.attr.checkboxStyle);
    }

    public TypefacedCheckBox(Context context, AttributeSet attrs, int defStyle) {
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
