/*
 * Changes the letter case of text, either at display time by installing a TransformationMethod on
 * a TextView or directly on a string. The four int constants select the mode. setTextCase maps a
 * mode to a transformation object built from the view's context, while getTextCase applies the
 * same conversions eagerly and reuses the static helpers of the capitalized and title-case
 * transformations. Upper and lower case follow a locale, while the capitalized and title-case
 * rules work character by character.
 */
package com.syrato.museumibeacon.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

public class CaseText {

    /**
     * Mode codes for setTextCase and getTextCase; any other value leaves the text or view
     * untouched.
     */
    public final static int uppercase = 1;
    public final static int lowercase = 2;
    public final static int capitalized = 3;
    public final static int titlecase = 4;

    public static class AllCapsTransformationMethod implements TransformationMethod {

        private Locale mLocale;

        public AllCapsTransformationMethod(Context context) {
            Resources resources = context.getResources();
            // The locale is read from the context's resource configuration at construction, so a
            // later locale change is not picked up by this instance.
            mLocale = resources.getConfiguration().locale;
        }

        public CharSequence getTransformation(CharSequence source, View view) {
            // The result is a plain String, so styling spans in the source are not carried into
            // the displayed text.
            return source!=null ? source.toString().toUpperCase(mLocale) : null;
        }

        /**
         * Required by TransformationMethod; the transformation does not depend on focus, so
         * nothing happens here.
         */
        public void onFocusChanged(View view, CharSequence sourceText,
                                   boolean focused, int direction,
                                   Rect previouslyFocusedRect) {
        }
    }

    public static class LowerCaseTransformationMethod implements TransformationMethod {

        private Locale mLocale;

        public LowerCaseTransformationMethod(Context context) {
            Resources resources = context.getResources();
            mLocale = resources.getConfiguration().locale;
        }

        public CharSequence getTransformation(CharSequence source, View view) {
            return source!=null ? source.toString().toLowerCase(mLocale) : null;
        }

        public void onFocusChanged(View view, CharSequence sourceText,
                                   boolean focused, int direction,
                                   Rect previouslyFocusedRect) {
        }
    }

    public static class CapitalizedCaseTransformationMethod implements TransformationMethod {

        private Locale mLocale;

        public CapitalizedCaseTransformationMethod(Context context) {
            Resources resources = context.getResources();
            mLocale = resources.getConfiguration().locale;
        }

        public CharSequence getTransformation(CharSequence source, View view) {
            return source!=null ? convertToCapitalized(source.toString()) : null;
        }

        /**
         * Sentence-style casing: the first letter of the text and the first letter after each
         * period get title case, and everything else is lowered. Example: "hello WORLD. foo" gives
         * "Hello world. Foo", because the space after the period keeps the flag set until 'f'
         * arrives. Null and empty input come back unchanged.
         */
        public static String convertToCapitalized(String text) {
            if (text!=null && !text.isEmpty()) {
                StringBuilder result = new StringBuilder();
                boolean upperCase = true;
                for (char c : text.toCharArray()) {
                    if (c == '.') {
                        upperCase = true;
                        result.append(Character.toLowerCase(c));
                    } else if (upperCase && Character.isAlphabetic(c)) {
                        upperCase = false;
                        result.append(Character.toTitleCase(c));
                    } else {
                        result.append(Character.toLowerCase(c));
                    }
                }
                text = result.toString();
                return text;
            }
            return text;
        }

        public void onFocusChanged(View view, CharSequence sourceText,
                                   boolean focused, int direction,
                                   Rect previouslyFocusedRect) {
        }
    }

    public static class TitleCaseTransformationMethod implements TransformationMethod {

        private Locale mLocale;

        public TitleCaseTransformationMethod(Context context) {
            Resources resources = context.getResources();
            mLocale = resources.getConfiguration().locale;
        }

        public CharSequence getTransformation(CharSequence source, View view) {
            return source!=null ? convertToTitleCaseSplitting(source.toString()) : null;
        }

        /**
         * Capitalizes the first character after each space character and lowers the rest, so
         * "hELLO wORLD" becomes "Hello World". Character.isSpaceChar does not match tabs or
         * newlines, so a word after one of those is lowered rather than capitalized. Null and
         * empty input come back unchanged.
         */
        public static String convertToTitleCaseSplitting(String text) {
            if (text==null || text.isEmpty()) {
                return text;
            }

            StringBuilder converted = new StringBuilder();

            boolean convertNext = true;
            for (char ch : text.toCharArray()) {
                if (Character.isSpaceChar(ch)) {
                    convertNext = true;
                } else if (convertNext) {
                    // Any non-space character clears the flag, punctuation included, so "(abc"
                    // keeps a lower-case a.
                    ch = Character.toTitleCase(ch);
                    convertNext = false;
                } else {
                    ch = Character.toLowerCase(ch);
                }
                converted.append(ch);
            }

            return converted.toString();
        }

        public void onFocusChanged(View view, CharSequence sourceText,
                                   boolean focused, int direction,
                                   Rect previouslyFocusedRect) {
        }
    }

    /**
     * Installs a new transformation object on each call. The view displays the transformed text,
     * while getText still returns the source. Null views and unknown modes are ignored.
     */
    public static void setTextCase(TextView textView, int type) {
        if (textView!=null) {
            switch (type) {
                case CaseText.uppercase:
                    textView.setTransformationMethod(new CaseText.AllCapsTransformationMethod(textView.getContext()));
                    break;
                case CaseText.lowercase:
                    textView.setTransformationMethod(new CaseText.LowerCaseTransformationMethod(textView.getContext()));
                    break;
                case CaseText.capitalized:
                    textView.setTransformationMethod(new CaseText.CapitalizedCaseTransformationMethod(textView.getContext()));
                    break;
                case CaseText.titlecase:
                    textView.setTransformationMethod(new CaseText.TitleCaseTransformationMethod(textView.getContext()));
                    break;
            }
        }
    }

    public static CharSequence getTextCase(CharSequence source, int type) {
        if (source!=null) {
            // Unlike the transformation classes, case here follows the JVM default locale, not a
            // context's resource configuration.
            Locale mLocale = Locale.getDefault();
            switch (type) {
                case CaseText.uppercase:
                    source = source.toString().toUpperCase(mLocale);
                    break;
                case CaseText.lowercase:
                    source = source.toString().toLowerCase(mLocale);
                    break;
                case CaseText.capitalized:
                    source = CapitalizedCaseTransformationMethod.convertToCapitalized(source.toString());
                    break;
                case CaseText.titlecase:
                    source = TitleCaseTransformationMethod.convertToTitleCaseSplitting(source.toString());
                    break;
            }
        }
        // Null input and unknown modes return the source as given, spans included; the four modes
        // return a plain String.
        return source;
    }
}
