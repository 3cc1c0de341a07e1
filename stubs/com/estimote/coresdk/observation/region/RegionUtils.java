// Stand-in for the Estimote SDK's com.estimote.coresdk.observation.region.RegionUtils (not served by
// any registry here). Written from its caller, utils.BeaconHelper.
package com.estimote.coresdk.observation.region;

import com.estimote.coresdk.recognition.packets.Beacon;

public class RegionUtils {

    /**
     * The beacon's distance in metres, by the free-space path-loss model: the received signal
     * falls 20 dB for every tenfold distance from the advertised 1 m strength. Example: measured
     * power -59 and rssi -79 give 10 m; equal values give 1 m.
     */
    public static double computeAccuracy(Beacon beacon) {
        return Math.pow(10, (beacon.getMeasuredPower() - beacon.getRssi()) / 20.0);
    }
}
