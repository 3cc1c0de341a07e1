// Stand-in for the Estimote Proximity SDK's com.estimote.proximity_sdk.api.ProximityZoneBuilder
// (not served by any registry here). Written from its caller, utils.ProximityHelper.
package com.estimote.proximity_sdk.api;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ProximityZoneBuilder {

    private String tag;
    private double range;
    private Function1<? super ProximityZoneContext, Unit> onEnter;
    private Function1<? super ProximityZoneContext, Unit> onExit;
    private Function1<? super Set<? extends ProximityZoneContext>, Unit> onContextChange;

    public ProximityZoneBuilder forTag(String tag) {
        this.tag = tag;
        return this;
    }

    /** The zone's range in metres. */
    public ProximityZoneBuilder inCustomRange(double range) {
        this.range = range;
        return this;
    }

    public ProximityZoneBuilder onEnter(Function1<? super ProximityZoneContext, Unit> onEnter) {
        this.onEnter = onEnter;
        return this;
    }

    public ProximityZoneBuilder onExit(Function1<? super ProximityZoneContext, Unit> onExit) {
        this.onExit = onExit;
        return this;
    }

    public ProximityZoneBuilder onContextChange(Function1<? super Set<? extends ProximityZoneContext>, Unit> onContextChange) {
        this.onContextChange = onContextChange;
        return this;
    }

    public ProximityZone build() {
        return new ProximityZone(tag, range, onEnter, onExit, onContextChange);
    }
}
