// Stand-in for Google Maps' com.google.android.gms.maps.model.Dot (play-services-maps). Written
// from its caller, utils.GeoMapPath: a dot in a line's stroke pattern.
package com.google.android.gms.maps.model;

public final class Dot extends PatternItem {
}
