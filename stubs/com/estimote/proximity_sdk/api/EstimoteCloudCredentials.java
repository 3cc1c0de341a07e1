// Stand-in for the Estimote Proximity SDK's cloud credentials (not served by any registry here).
// ProximityObserverBuilder takes them, as utils.ProximityHelper builds it from
// MuseumApp.cloudCredentials; the stand-in reaches no cloud and keeps neither value.
package com.estimote.proximity_sdk.api;

public class EstimoteCloudCredentials {

    public EstimoteCloudCredentials(String appId, String appToken) {
    }
}
