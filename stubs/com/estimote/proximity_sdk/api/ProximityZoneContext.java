// Stand-in for the Estimote Proximity SDK's com.estimote.proximity_sdk.api.ProximityZoneContext
// (not served by any registry here). Written from its caller, utils.ProximityHelper: one beacon
// inside a zone, with its tag and attachments. A run builds them and hands them to
// ProximityObserver.reportBeacons; two contexts are the same beacon when their device ids match.
package com.estimote.proximity_sdk.api;

import java.util.Map;

public class ProximityZoneContext {

    private final String deviceId;
    private final String tag;
    private final Map<String, String> attachments;

    public ProximityZoneContext(String deviceId, String tag, Map<String, String> attachments) {
        this.deviceId = deviceId;
        this.tag = tag;
        this.attachments = attachments;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getTag() {
        return tag;
    }

    public Map<String, String> getAttachments() {
        return attachments;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ProximityZoneContext && deviceId.equals(((ProximityZoneContext) o).deviceId);
    }

    @Override
    public int hashCode() {
        return deviceId.hashCode();
    }
}
