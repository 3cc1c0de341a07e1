/*
 * Picasso transformation that scales a bitmap so its shorter side equals maxSize while keeping the
 * aspect ratio, recycling the source whenever a new bitmap is produced.
 */
package com.syrato.museumibeacon.effect;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

public class BitmapScalingTransform
        implements Transformation {
    private final int maxSize;
    public BitmapScalingTransform(int maxSize) {
        this.maxSize = maxSize;
    }
    @Override
    public Bitmap transform(Bitmap source) {
        int targetWidth, targetHeight;
        // A 200x400 portrait source with maxSize 100 becomes 100x200; a square source takes the
        // else branch and becomes maxSize by maxSize.
        if (source.getWidth() < source.getHeight()) {
            targetWidth = maxSize;
            targetHeight = (int)(maxSize * ((double)source.getHeight() / (double)source.getWidth()));
        }
        else {
            targetHeight = maxSize;
            targetWidth = (int)(maxSize * ((double)source.getWidth() / (double)source.getHeight()));
        }
        Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, true);
        if (result != source) {
            source.recycle();
        }
        return result;
    }
    @Override
    public String key() {
        // Picasso tells transformed results apart in its cache by this key, which depends only on
        // maxSize.
        return maxSize + "x" + maxSize;
    }
}
