// Stand-in for the Estimote Proximity SDK's com.estimote.proximity_sdk.api.ProximityZone (not
// served by any registry here). Written from its caller, utils.ProximityHelper: the beacons of one
// tag within a range, and what to call when the zone is entered, left or its beacons change.
// Built by ProximityZoneBuilder.
package com.estimote.proximity_sdk.api;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ProximityZone {

    final String tag;
    final double range;
    final Function1<? super ProximityZoneContext, Unit> onEnter;
    final Function1<? super ProximityZoneContext, Unit> onExit;
    final Function1<? super Set<? extends ProximityZoneContext>, Unit> onContextChange;

    ProximityZone(String tag, double range,
                  Function1<? super ProximityZoneContext, Unit> onEnter,
                  Function1<? super ProximityZoneContext, Unit> onExit,
                  Function1<? super Set<? extends ProximityZoneContext>, Unit> onContextChange) {
        this.tag = tag;
        this.range = range;
        this.onEnter = onEnter;
        this.onExit = onExit;
        this.onContextChange = onContextChange;
    }
}
