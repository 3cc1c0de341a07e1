/*
 * Text view that applies the typefaceName font at inflation, on setTypefaceName, and whenever a
 * text appearance style is applied.
 */
package com.syrato.museumibeacon.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.syrato.museumibeacon.R;

public class TypefacedTextView extends AppCompatTextView {

    public TypefacedTextView(Context context) {
        // The chain ends in the three-argument constructor, where null attrs leave the default
        // typeface.
        this(context, null);
    }

    public TypefacedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TypefacedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // isInEditMode skips asset loading inside the layout editor.
        if(!isInEditMode())
            TypefaceHelper.initTypeFace(this, attrs);
    }

    public void setTypefaceName(TypefaceHelper.TypefaceName name) {
        if(!isInEditMode())
            TypefaceHelper.initTypeFace(this, name);
    }

    @Override
    public void setTextAppearance(int resId) {
        // Before Android M only the Context-taking variant exists.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            super.setTextAppearance(getContext(), resId);
        } else {
            super.setTextAppearance(resId);
        }

        // A style without typefaceName yields -1, which leaves the current font in place.
        TypedArray a = getContext().obtainStyledAttributes(resId, R.styleable.TypefacedTextView);
        int typefaceId = a.getInt(R.styleable.TypefacedTextView_typefaceName, -1);
        a.recycle();
        TypefaceHelper.initTypeFace(this, typefaceId);
    }
}
