// Stand-in for the Estimote Proximity SDK's com.estimote.proximity_sdk.api.ProximityObserver (not
// served by any registry here). Written from its caller, utils.ProximityHelper. A plain stand-in
// for the Bluetooth radio: there is no scanning; a run reports the beacons heard, with their
// distances, through the static reportBeacons, and every running observation works out which of
// its zones each beacon is in and calls the zones' handlers, so the caller's own logic does the
// work.
package com.estimote.proximity_sdk.api;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class ProximityObserver {

    public interface Handler {
        void stop();
    }

    private static final List<Observation> running = new CopyOnWriteArrayList<>();

    /**
     * Hands one scan's result to every running observation, on the calling thread: each beacon
     * heard (by its context) with its distance in metres; a beacon left out is not heard. A beacon
     * is in a zone when its tag is the zone's and its distance is within the zone's range. For
     * each zone whose beacons changed: onEnter (with the first beacon in) when it was empty, then
     * onContextChange with all its beacons, then onExit (with a beacon that left) when it is empty
     * now.
     */
    public static void reportBeacons(Map<ProximityZoneContext, Double> heard) {
        for (Observation observation : running) {
            observation.deliver(heard);
        }
    }

    public Handler startObserving(List<ProximityZone> zones) {
        Observation observation = new Observation(zones);
        running.add(observation);
        return observation;
    }

    private static class Observation implements Handler {

        private final List<ProximityZone> zones;
        private final Map<ProximityZone, Set<ProximityZoneContext>> inside = new HashMap<>();

        Observation(List<ProximityZone> zones) {
            this.zones = zones;
            for (ProximityZone zone : zones) {
                inside.put(zone, Collections.emptySet());
            }
        }

        @Override
        public void stop() {
            running.remove(this);
        }

        private synchronized void deliver(Map<ProximityZoneContext, Double> heard) {
            for (ProximityZone zone : zones) {
                Set<ProximityZoneContext> now = new LinkedHashSet<>();
                for (Map.Entry<ProximityZoneContext, Double> entry : heard.entrySet()) {
                    if (zone.tag.equals(entry.getKey().getTag()) && entry.getValue() <= zone.range) {
                        now.add(entry.getKey());
                    }
                }
                Set<ProximityZoneContext> before = inside.get(zone);
                if (now.equals(before)) {
                    continue;
                }
                inside.put(zone, now);
                if (before.isEmpty() && zone.onEnter != null) {
                    zone.onEnter.invoke(now.iterator().next());
                }
                if (zone.onContextChange != null) {
                    zone.onContextChange.invoke(Collections.unmodifiableSet(now));
                }
                if (now.isEmpty() && zone.onExit != null) {
                    zone.onExit.invoke(before.iterator().next());
                }
            }
        }
    }
}
