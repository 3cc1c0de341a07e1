// Stand-in for the Estimote Proximity SDK's com.estimote.proximity_sdk.api.ProximityObserverBuilder
// (not served by any registry here). Written from its caller, utils.ProximityHelper. The power,
// secure-monitoring and telemetry settings belong to the radio and the cloud, which the stand-in
// has not; it never fails, so the error handler is never called.
package com.estimote.proximity_sdk.api;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ProximityObserverBuilder {

    public ProximityObserverBuilder(Context context, EstimoteCloudCredentials cloudCredentials) {
    }

    public ProximityObserverBuilder onError(Function1<? super Throwable, Unit> onError) {
        return this;
    }

    public ProximityObserverBuilder withLowLatencyPowerMode() {
        return this;
    }

    public ProximityObserverBuilder withEstimoteSecureMonitoringDisabled() {
        return this;
    }

    public ProximityObserverBuilder withTelemetryReportingDisabled() {
        return this;
    }

    public ProximityObserver build() {
        return new ProximityObserver();
    }
}
