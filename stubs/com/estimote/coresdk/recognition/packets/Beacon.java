// Stand-in for the Estimote SDK's com.estimote.coresdk.recognition.packets.Beacon (not served by any
// registry here). Written from its caller, utils.BeaconHelper: one iBeacon packet as the radio
// heard it. A run builds them and hands them to BeaconManager.reportBeacons.
package com.estimote.coresdk.recognition.packets;

import java.util.UUID;

public class Beacon {

    private final UUID proximityUUID;
    private final int major;
    private final int minor;
    private final int measuredPower;
    private final int rssi;

    /**
     * @param measuredPower the signal strength the beacon advertises for 1 m, in dBm
     * @param rssi          the signal strength received, in dBm
     */
    public Beacon(UUID proximityUUID, int major, int minor, int measuredPower, int rssi) {
        this.proximityUUID = proximityUUID;
        this.major = major;
        this.minor = minor;
        this.measuredPower = measuredPower;
        this.rssi = rssi;
    }

    public UUID getProximityUUID() {
        return proximityUUID;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public int getMeasuredPower() {
        return measuredPower;
    }

    public int getRssi() {
        return rssi;
    }
}
