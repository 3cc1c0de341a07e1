// Stand-in for Google Maps' com.google.android.gms.maps.model.Gap (play-services-maps). Written
// from its caller, utils.GeoMapPath: a gap of the given length in pixels in a line's stroke pattern.
package com.google.android.gms.maps.model;

public final class Gap extends PatternItem {

    public final float length;

    public Gap(float length) {
        this.length = length;
    }
}
