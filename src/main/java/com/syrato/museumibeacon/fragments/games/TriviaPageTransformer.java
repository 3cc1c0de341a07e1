/*
 * Animates trivia pages in a ViewPager by transforming the text, image and done-button views it
 * finds by id in each page. These are the same ids the slide page layout uses. A page leaving to
 * the left shrinks, fades and shifts its text while spinning its image. A centered page or one on
 * the right only fades its done button.
 */
package com.syrato.museumibeacon.fragments.games;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

public class TriviaPageTransformer implements ViewPager.PageTransformer {

    /**
     * Floors for the scale factor and for the resulting alpha, so a page never shrinks or fades
     * out completely.
     */
    private static final float MIN_SCALE = 0.15f;
    private static final float MIN_ALPHA = 0.1f;

    @Override
    public void transformPage(@NonNull View view, float position) {
        TypefacedTextView textContainer = view.findViewById(R.id.partialTriviaSiteTextContainer);
        int pageWidth = textContainer.getWidth();
        int pageHeight = textContainer.getHeight();
        ImageView imageContainer = view.findViewById(R.id.partialTriviaSiteImageContainer);
        Button doneButton = view.findViewById(R.id.doneButton);

        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
        } else if (position < 0) { // [-1,0)
            // Scale falls linearly from 1 at the center down to MIN_SCALE. For example, position
            // -0.5 gives a scale of 0.5 and a rotation of -180 degrees.
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            float rotate = 360 * position;
            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;

            float finalX = 0;
            if (position < 0)
                finalX = horzMargin - vertMargin / 2;
            else
                finalX = -horzMargin + vertMargin / 2;
            textContainer.setTranslationX(finalX);
            imageContainer.setTranslationX(finalX);


            textContainer.setScaleX(scaleFactor);
            textContainer.setScaleY(scaleFactor);
            imageContainer.setRotation(rotate);

            // Fade the page relative to its size.
            textContainer.setAlpha((scaleFactor - MIN_SCALE) / (1 - MIN_SCALE)  * (1 - MIN_ALPHA) + MIN_ALPHA);
        } else { // [0,+Infinity]
            float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));

            // Maps scale in the range MIN_SCALE to 1 onto alpha in the range MIN_ALPHA to 1.
            // Position 0 gives 1 and position 0.5 gives about 0.47. From position 0.85 onward the
            // clamp holds alpha at 0.1.
            doneButton.setAlpha((scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA) + MIN_ALPHA);
        }
    }
}
