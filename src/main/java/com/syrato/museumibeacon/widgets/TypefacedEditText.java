/*
 * Edit text whose font comes from the typefaceName XML attribute or from setTypefaceName. Fonts
 * are skipped in the layout editor.
 */
package com.syrato.museumibeacon.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class TypefacedEditText extends AppCompatEditText {

    /**
     * No attributes exist here, so no font is applied.
     */
    public TypefacedEditText(Context context) {
        super(context);
    }

    public TypefacedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(!isInEditMode()) {
            TypefaceHelper.initTypeFace(this, attrs);
        }
    }

    public TypefacedEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if(!isInEditMode()) {
            TypefaceHelper.initTypeFace(this, attrs);
        }
    }

    public void setTypefaceName(TypefaceHelper.TypefaceName name) {
        if(!isInEditMode())
            TypefaceHelper.initTypeFace(this, name);
    }
}
