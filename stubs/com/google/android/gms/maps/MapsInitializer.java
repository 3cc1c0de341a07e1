// Stand-in for Google Maps' com.google.android.gms.maps.MapsInitializer (play-services-maps). The
// stand-in's map needs no set-up, so there is nothing to do.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {

    public static void initialize(Context context) {
    }
}
