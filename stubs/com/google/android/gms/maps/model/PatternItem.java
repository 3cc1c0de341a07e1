// Stand-in for Google Maps' com.google.android.gms.maps.model.PatternItem (play-services-maps).
// Written from its caller, utils.GeoMapPath: a part of a line's stroke pattern.
package com.google.android.gms.maps.model;

public class PatternItem {
}
