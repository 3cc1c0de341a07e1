/*
 * Turns a font choice into a typeface on text widgets. A choice arrives as an enum, as an integer
 * from the typefaceName XML attribute, or as an asset path. Enum and integer choices are mapped to
 * asset paths held in string resources. Typefaces are cached by path in a static Hashtable, so
 * each asset file is loaded once per process and then shared by every widget.
 */
package com.syrato.museumibeacon.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.syrato.museumibeacon.R;

import java.util.Hashtable;

/**
 * Шрифты
 *
 * класс для работы с типизированными текстовыми виджетами
 *
 */
public class TypefaceHelper {

    public enum TypefaceName {
        tf_thin,
        tf_ultra_light,
        tf_regular,
        tf_bold,

        fe_light,
        fe_regular,
        fe_bold
    }

    /**
     * Keyed by the asset path string, so two choices that resolve to the same path share one
     * Typeface.
     */
    private static Hashtable<String, Typeface> loadedTypefaces = new Hashtable<String, Typeface>();

    /**
     * Starts from an empty string, which is returned unchanged only when the switch matches no
     * case.
     */
    public static String getTypeFacePath(Context context, TypefaceName name) {
        String typefacePath = "";
        switch (name) {
            case tf_regular:
                typefacePath = context.getResources().getString(R.string.font_name_regular);
                break;
            case tf_thin:
                typefacePath = context.getResources().getString(R.string.font_name_thin);
                break;
            case tf_ultra_light:
                typefacePath = context.getResources().getString(R.string.font_name_ultra_light);
                break;
            case tf_bold:
                typefacePath = context.getResources().getString(R.string.font_name_bold);
                break;

            case fe_light:
                typefacePath = context.getResources().getString(R.string.font_ext_light);
                break;

            case fe_regular:
                typefacePath = context.getResources().getString(R.string.font_ext_regular);
                break;

            case fe_bold:
                typefacePath = context.getResources().getString(R.string.font_ext_bold);
                break;
        }
        return typefacePath;
    }

    /**
     * With no XML attributes nothing is changed. The attribute value is copied out before recycle,
     * because the TypedArray must not be used after it is recycled.
     */
    public static void initTypeFace(TextView tv, AttributeSet attrs){
        if(attrs==null)
            return;

        TypedArray a = tv.getContext().obtainStyledAttributes(attrs, R.styleable.TypefacedTextView);
        // -1 is the value when the attribute is absent; it matches no case in the integer
        // overload, so the widget keeps its current typeface.
        int typefaceId = a.getInt(R.styleable.TypefacedTextView_typefaceName, -1);
        a.recycle();
        initTypeFace(tv, typefaceId);
    }

    public static void initTypeFace(TextView tv, TypefaceName name){
        String typefacePath = getTypeFacePath(tv.getContext(), name);
        if (typefacePath != null) {
            tv.setTypeface(getTypeface(tv.getContext(), typefacePath));
        }
    }

    /**
     * Each integer id not listed here, including -1, leaves typefacePath null, so setTypeface is
     * skipped.
     */
    public static void initTypeFace(TextView tv, int typefaceId){
        String typefacePath = null;
        switch (typefaceId){
            case 100:
                typefacePath = tv.getResources().getString(R.string.font_name_thin);
                break;
            case 102:
                typefacePath = tv.getResources().getString(R.string.font_name_ultra_light);
                break;
            case 103:
                typefacePath = tv.getResources().getString(R.string.font_name_regular);
                break;
            case 104:
                typefacePath = tv.getResources().getString(R.string.font_name_bold);
                break;
            case 200:
                typefacePath = tv.getResources().getString(R.string.font_ext_light);
                break;
            case 201:
                typefacePath = tv.getResources().getString(R.string.font_ext_regular);
                break;
            case 202:
                typefacePath = tv.getResources().getString(R.string.font_ext_bold);
                break;
        }
        if (typefacePath != null) {
            tv.setTypeface(getTypeface(tv.getContext(), typefacePath));
        }
    }

    /**
     * Returns a loaded custom font based on it's identifier.
     *
     * @param context - the current context
     * @param name    - the identifier of the typeface you want to load.
     * @return the {@link Typeface} object of the specified font.
     */
    public static Typeface getTypeface(Context context, TypefaceName name) {
        return getTypeface(context, getTypeFacePath(context, name));
    }

    /**
     * The first call for a path reads the asset via createFromAsset and stores it; later calls
     * return the cached instance.
     */
    public static Typeface getTypeface(Context context, String  fontName) {
        Typeface tf = loadedTypefaces.get(fontName);
        if (tf == null) {
            tf = Typeface.createFromAsset(context.getAssets(), fontName);
            loadedTypefaces.put(fontName, tf);
        }
        return tf;
    }
}
