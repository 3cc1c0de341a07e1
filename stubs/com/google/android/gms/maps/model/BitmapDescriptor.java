// Stand-in for Google Maps' com.google.android.gms.maps.model.BitmapDescriptor (play-services-maps).
// Written from its callers, which only pass it on: an image given as a bitmap or as the id of a
// drawable of the app, which the stand-in's map reads when it draws.
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDescriptor {

    private Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    /** The image (the stand-in's map reads it to draw). */
    public Bitmap getBitmap(Context context) {
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
        }
        return bitmap;
    }
}
