// Stand-in for Google Maps' com.google.android.gms.maps.model.GroundOverlay (play-services-maps).
// Written from its callers, which only name it: an image laid on the stand-in's GoogleMap, which
// keeps its options.
package com.google.android.gms.maps.model;

public final class GroundOverlay {
}
