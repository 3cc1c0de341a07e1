// Stand-in for the Estimote SDK's com.estimote.coresdk.service.BeaconManager (not served by any
// registry here). Written from its caller, utils.BeaconHelper. A plain stand-in for the Bluetooth
// radio: there is no scanning; a run reports what the radio hears through the static
// reportBeacons, and every connected manager hands it to its listeners, so the caller's own logic
// does the work.
package com.estimote.coresdk.service;

import android.content.Context;

import com.estimote.coresdk.observation.region.beacon.BeaconRegion;
import com.estimote.coresdk.recognition.packets.Beacon;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class BeaconManager {

    public interface ServiceReadyCallback {
        void onServiceReady();
    }

    public interface BeaconMonitoringListener {
        void onEnteredRegion(BeaconRegion region, List<Beacon> beacons);

        void onExitedRegion(BeaconRegion region);
    }

    public interface BeaconRangingListener {
        void onBeaconsDiscovered(BeaconRegion region, List<Beacon> beacons);
    }

    private static final List<BeaconManager> connected = new CopyOnWriteArrayList<>();

    /** The app the manager belongs to: a new start of the app (another Application) ends the old one's managers. */
    private final Context application;
    private BeaconMonitoringListener monitoringListener;
    private BeaconRangingListener rangingListener;
    private final List<BeaconRegion> monitored = new CopyOnWriteArrayList<>();
    private final List<BeaconRegion> ranged = new CopyOnWriteArrayList<>();
    /** Monitored regions that the last report found beacons in. */
    private final Set<BeaconRegion> inside = new HashSet<>();

    public BeaconManager(Context context) {
        application = context.getApplicationContext();
    }

    /**
     * Hands one scan's result to every connected manager, on the calling thread. Each ranged
     * region gets the beacons of the list that it contains (possibly none). A monitored region is
     * entered when a report first has beacons of it, and exited when a later report has none.
     */
    public static void reportBeacons(List<Beacon> beacons) {
        for (BeaconManager manager : connected) {
            manager.deliver(beacons);
        }
    }

    private void deliver(List<Beacon> beacons) {
        for (BeaconRegion region : monitored) {
            List<Beacon> found = inRegion(region, beacons);
            boolean wasInside;
            synchronized (inside) {
                wasInside = !inside.add(region);
                if (found.isEmpty()) {
                    inside.remove(region);
                }
            }
            if (monitoringListener != null) {
                if (!wasInside && !found.isEmpty()) {
                    monitoringListener.onEnteredRegion(region, found);
                } else if (wasInside && found.isEmpty()) {
                    monitoringListener.onExitedRegion(region);
                }
            }
        }
        for (BeaconRegion region : ranged) {
            if (rangingListener != null) {
                rangingListener.onBeaconsDiscovered(region, inRegion(region, beacons));
            }
        }
    }

    private static List<Beacon> inRegion(BeaconRegion region, List<Beacon> beacons) {
        List<Beacon> found = new ArrayList<>();
        for (Beacon beacon : beacons) {
            if (region.contains(beacon)) {
                found.add(beacon);
            }
        }
        return found;
    }

    /** The stand-in has no service to bind: it is ready at once. */
    public void connect(ServiceReadyCallback callback) {
        connected.removeIf(manager -> manager.application != application);
        if (!connected.contains(this)) {
            connected.add(this);
        }
        callback.onServiceReady();
    }

    public void disconnect() {
        connected.remove(this);
        monitored.clear();
        ranged.clear();
        synchronized (inside) {
            inside.clear();
        }
    }

    public void setMonitoringListener(BeaconMonitoringListener listener) {
        this.monitoringListener = listener;
    }

    public void setRangingListener(BeaconRangingListener listener) {
        this.rangingListener = listener;
    }

    /** Scan timing belongs to the radio; the stand-in reports when a run tells it to. */
    public void setBackgroundScanPeriod(long scanPeriodMillis, long waitTimeMillis) {
    }

    public void setForegroundScanPeriod(long scanPeriodMillis, long waitTimeMillis) {
    }

    public void setRegionExitExpiration(long millis) {
    }

    public void startMonitoring(BeaconRegion region) {
        if (!monitored.contains(region)) {
            monitored.add(region);
        }
    }

    public void stopMonitoring(String regionId) {
        for (BeaconRegion region : monitored) {
            if (region.getIdentifier().equals(regionId)) {
                monitored.remove(region);
                synchronized (inside) {
                    inside.remove(region);
                }
            }
        }
    }

    public void startRanging(BeaconRegion region) {
        if (!ranged.contains(region)) {
            ranged.add(region);
        }
    }

    public void stopRanging(BeaconRegion region) {
        ranged.remove(region);
    }
}
