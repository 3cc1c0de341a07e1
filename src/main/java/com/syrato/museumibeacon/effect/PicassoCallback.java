/*
 * Picasso load callback that, once the image has loaded, asks a ParallaxScrollView to re-measure
 * its header bounds and then drops its reference to the view; load failures are ignored.
 */
package com.syrato.museumibeacon.effect;

import com.squareup.picasso.Callback;

public class PicassoCallback implements Callback {

    ParallaxScrollView parallaxScrollView;

    public PicassoCallback(ParallaxScrollView parallaxScrollView) {
        this.parallaxScrollView = parallaxScrollView;
    }

    @Override
    public void onSuccess() {
        parallaxScrollView.refreshBounds();
        parallaxScrollView = null;
    }

    @Override
    public void onError(Exception e) {

    }
}
