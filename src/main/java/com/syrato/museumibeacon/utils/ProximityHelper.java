/*
 * Tracks which museum apps, site sections and items are near the device by grouping beacon tags
 * from updateBeacons by prefix and registering one proximity zone per usable tag with the Estimote
 * proximity SDK. App zones and five-part section tags use enter/exit callbacks that keep
 * recency-ordered lists, while four-part section tags and item tags use context-change observers
 * whose combined device attachments become the visible-section and visible-item sets. Every change
 * is reported as an app-wide broadcast Intent, and the getters read the same state. start must run
 * before updateBeacons, since initObserver needs the context and updateBeacons rebuilds the
 * observer unconditionally.
 */
package com.syrato.museumibeacon.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.estimote.proximity_sdk.api.ProximityObserver;
import com.estimote.proximity_sdk.api.ProximityObserverBuilder;
import com.estimote.proximity_sdk.api.ProximityZone;
import com.estimote.proximity_sdk.api.ProximityZoneBuilder;
import com.estimote.proximity_sdk.api.ProximityZoneContext;
import com.syrato.museumibeacon.MuseumApp;
import com.syrato.museumibeacon.entities.BeaconsEntity;
import com.syrato.museumibeacon.ws.WSApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ProximityHelper {

    /**
     * Set by start and used by initObserver to build the observer; it must be an instance whose
     * application context is a MuseumApp, because the credentials are read from that cast.
     */
    private Context context;
    /**
     * Range for app zones, read from the "proximity_range_radius" parameter on each updateBeacons
     * call, with 10.0 as the fallback.
     */
    private float app_range_radius;
    /**
     * Handle of the running observation; non-null only between initObserver and stop.
     */
    private ProximityObserver.Handler proximityObserverHandler;
    private HashSet<Integer> tab_app_id = new HashSet<>();
    /**
     * Context-change observers registered by the current observer; sectionChanged and itemChanged
     * union their sets, so these lists are cleared whenever zones are rebuilt.
     */
    private ArrayList<SectionChange> section_change_tab = new ArrayList<>();
    private ArrayList<ItemChange> item_change_tab = new ArrayList<>();

    private ArrayList<BeaconsEntity> beacons;
    private static final String TAG = "Proximity";

    /**
     * Distinct beacon tags grouped by prefix; HashSet removes duplicates across beacons, so each
     * tag gets at most one zone, and updateBeacons only adds to these sets.
     */
    private HashSet<String> tab_app = new HashSet<>();
    private HashSet<String> tab_items = new HashSet<>();
    private HashSet<String> tab_coupon = new HashSet<>();
    private HashSet<String> tab_sections = new HashSet<>();

    /**
     * App ids currently inside range, with the most recently entered first; getClosestApp reads
     * index 0.
     */
    private ArrayList<Integer> nearestAppId = new ArrayList<>();
    /**
     * Section ids from enter/exit zones, kept in the same most-recent-first order as nearestAppId.
     */
    private ArrayList<Integer> nearestSectionId = new ArrayList<>();
    /**
     * Union of sections and items reported by all context-change observers; sectionChanged
     * replaces this set with a new one, while itemChanged refills visibleItemId in place.
     */
    private HashSet<Integer> visibleSectionId = new HashSet<>();
    private HashSet<Integer> visibleItemId = new HashSet<>();

    /**
     * Builds zones only when updateBeacons has already supplied beacons; otherwise updateBeacons
     * starts observing later.
     */
    public void start(Context context) {
        this.context = context;
        if (beacons != null) {
            initObserver();
        }
    }

    /**
     * Clearing the handle lets a later initObserver start fresh without stopping it a second time.
     */
    public void stop() {
        if (this.proximityObserverHandler != null) {
            proximityObserverHandler.stop();
            proximityObserverHandler = null;
        }
    }

    /**
     * Returns -1 when no app zone has been entered.
     */
    public int getClosestApp() {
        if (nearestAppId.size() > 0) {
            return nearestAppId.get(0);
        }
        return -1;
    }

    public int getClosestHomeSectionLocationId() {
        return -1;
    }

    public int getClosestSiteSectionId() {
        if (nearestSectionId.size() > 0) {
            return nearestSectionId.get(0);
        }
        return -1;
    }


    public boolean isItemNearMe(int id) {
        return visibleItemId.contains(id);
    }

    public boolean isSectionNearMe(int id) {
        return visibleSectionId.contains(id);
    }

    /**
     * Returns the field itself, so a caller holding it keeps the set that existed at call time
     * once sectionChanged swaps in a new one.
     */
    public Set<Integer> getSectionNearMe() {
        return visibleSectionId;
    }

    public Set<Integer> getItemsNearMe() {
        return visibleItemId;
    }

    /**
     * Sorts every tag of every beacon into the prefix sets, then restarts observation with zones
     * for the accumulated tags; tags with an unknown prefix are only logged.
     */
    public void updateBeacons(ArrayList<BeaconsEntity> beacons) {

        app_range_radius = (float) WSApp.getDoubleParametr("proximity_range_radius", 10.0);

        this.beacons = beacons;

        for (BeaconsEntity e : beacons) {
            tab_app_id.add(e.getApp());
            if (e.getTags() != null) {
                for (String t : e.getTags()) {
                    if (t.startsWith("guru:site_section:")) {
                        tab_sections.add(t);
                    } else if (t.startsWith("guru:item:")) {
                        tab_items.add(t);
                    } else if (t.startsWith("guru:app:")) {
                        tab_app.add(t);
                    } else if (t.startsWith("guru:coupon:")) {
                        tab_coupon.add(t);
                    } else {
                        Log.e(TAG, "unassigned tag: " + t);
                    }
                }
            }
        }

        initObserver();
    }

    /**
     * Adapts the SDK's Kotlin enter callback to museumEnter, carrying the app id parsed from the
     * zone's tag.
     */
    class MuseumEnter implements Function1<ProximityZoneContext, kotlin.Unit> {

        public MuseumEnter(int app_id) {
            this.app_id = app_id;
        }

        int app_id;

        @Override
        public Unit invoke(ProximityZoneContext p1) {
            ProximityHelper.this.museumEnter(app_id);
            return null;
        }

    }

    class MuseumExit implements Function1<ProximityZoneContext, kotlin.Unit> {

        public MuseumExit(int app_id) {
            this.app_id = app_id;
        }

        int app_id;

        @Override
        public Unit invoke(ProximityZoneContext p1) {
            ProximityHelper.this.museumExit(app_id);
            return null;
        }

    }

    /**
     * Stops any running observation and resets the nearest lists and observer lists before
     * building the new zones, so callbacks from old zones no longer feed the unions.
     */
    private void initObserver() {

        if (proximityObserverHandler != null) {
            proximityObserverHandler.stop();
        }
        proximityObserverHandler = null;
        nearestAppId.clear();
        nearestSectionId.clear();
        section_change_tab.clear();
        item_change_tab.clear();

        // Observer runs in low-latency power mode with secure monitoring and telemetry turned off;
        // SDK errors are only logged.
        ProximityObserverBuilder proximityBuilder =
                new ProximityObserverBuilder(context, ((MuseumApp) context
                        .getApplicationContext())
                        .cloudCredentials)
                        .onError((Throwable e) -> {
                            Log.e(TAG, "proximity observer error: " + e);
                            return null;
                        })

                        .withLowLatencyPowerMode()
                        .withEstimoteSecureMonitoringDisabled()
                        .withTelemetryReportingDisabled();

        ProximityObserver proximityObserver = proximityBuilder.build();

        // Zones from all three tag groups are started together through one handle, which stop
        // later ends.
        ArrayList<ProximityZone> zones = new ArrayList<>();
        zones.addAll(addAppZone(proximityObserver));
        zones.addAll(addSectionsZone(proximityObserver));
        zones.addAll(addItemZone(proximityObserver));

        proximityObserverHandler = proximityObserver.startObserving(zones);
    }

    /**
     * One zone per "guru:app:{id}" tag, sized by app_range_radius; for example "guru:app:12"
     * splits into three parts and gives app id 12.
     */
    private ArrayList<ProximityZone> addAppZone(ProximityObserver proximityObserver) {
        ArrayList<ProximityZone> zones = new ArrayList<>();
        for (String app_str : tab_app) {

            //guru:app:{museum_app_id}
            String ll[] = app_str.split(":");
            if (ll.length < 3) {
                continue;
            }
            int app_id = parseInt(ll[2]);//museum
            // parseInt yields 0 for unparsable text, so a bad id such as "guru:app:x" is logged
            // and skipped, as are negative ids.
            if (app_id <= 0) {
                Log.e(TAG, "addAppZone " + app_str + "  ERROR");
                continue;
            }
            Log.e(TAG, "addAppZone " + app_str + "  " + app_id);
            zones.add(
                    new ProximityZoneBuilder()
                            .forTag(app_str)
                            .inCustomRange(app_range_radius)
                            .onEnter(new MuseumEnter(app_id))
                            .onExit(new MuseumExit(app_id))
                            .build());
        }

        return zones;
    }

    /**
     * Section tags need at least four parts, with part 3 giving the range, for example
     * "guru:site_section:4:2.5" gives range 2.5.
     */
    private ArrayList<ProximityZone> addSectionsZone(ProximityObserver proximityObserver) {

        double range;
        ArrayList<ProximityZone> zones = new ArrayList<>();
        for (String tag : tab_sections) {

            String ll[] = tag.split(":");
            if (ll.length < 4) {
                Log.e(TAG, "addSectionsZone " + tag + "  ERROR");
                continue;
            }
            float r = parseFloat(ll[3]);
            range = r;
            // An unparsable range becomes 0 through parseFloat, so it falls below 0.01 and no zone
            // is created.
            if (range < 0.01) continue;

            // A four-part tag gets a context-change observer that reads section ids from beacon
            // attachments; a five-part tag uses part 4 as the section id for enter/exit tracking,
            // and longer tags are ignored.
            if (ll.length == 4) {
                Log.e(TAG, "addSectionsZone " + tag + "   " + r);
                SectionChange changeObserver = new SectionChange();
                zones.add(
                        new ProximityZoneBuilder()
                                .forTag(tag)
                                .inCustomRange(range)
                                .onContextChange(changeObserver)
                                .build());

                section_change_tab.add(changeObserver);
            } else if (ll.length == 5) {
                int r_int = parseInt(ll[4]);
                Log.e(TAG, "addSectionsEE " + tag + "   " + r + "  " + r_int);
                zones.add(
                        new ProximityZoneBuilder()
                                .forTag(tag)
                                .inCustomRange(range)
                                .onEnter(new SectionEnter(r_int))
                                .onExit(new SectionExit(r_int))
                                .build());
            }

        }

        return zones;
    }

    /**
     * Item tags follow the same shape as four-part section tags; a range of 0.01 or less, or
     * unparsable, skips the tag.
     */
    private ArrayList<ProximityZone> addItemZone(ProximityObserver proximityObserver) {

        double range;
        ArrayList<ProximityZone> zones = new ArrayList<>();
        for (String tag : tab_items) {

            //guru:item:{item_id}:{max_distance}

            String ll[] = tag.split(":");
            if (ll.length < 4) {
                continue;
            }
            float r = parseFloat(ll[3]);
            range = r;
            if (range <= 0.01) continue;

            Log.e(TAG, "addItemZone " + tag + "   " + r);
            ItemChange changeObserver = new ItemChange();
            zones.add(
                    new ProximityZoneBuilder()
                            .forTag(tag)
                            .inCustomRange(range)
                            .onContextChange(changeObserver)
                            .build());


            item_change_tab.add(changeObserver);


        }

        return zones;
    }

    /**
     * Both parsers return 0 instead of throwing, which the zone builders treat as an invalid
     * value.
     */
    float parseFloat(String txt) {
        float r = 0f;
        try {
            r = Float.parseFloat(txt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }

    int parseInt(String txt) {
        int r = 0;
        try {
            r = Integer.parseInt(txt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }

    /**
     * Enters a given app only once: a new id goes to the front of nearestAppId and both broadcasts
     * carry it, while a repeated enter sends nothing.
     */
    private void museumEnter(int app_id) {
        Log.e(TAG, "onEnterApp " + app_id);

        if (nearestAppId.indexOf(app_id) < 0) {
            nearestAppId.add(0, app_id);
            context.sendBroadcast(new Intent("com.syrato.museumibeacon.NEAREST_APP")
                    .putExtra("nearestAppId", app_id));

            context.sendBroadcast(new Intent("com.syrato.museumibeacon.MUSEUM_ENTERED")
                    .putExtra("nearestAppId", app_id));
        }
    }

    /**
     * After removal the NEAREST_APP broadcast carries the new front entry, or -1 when no app
     * remains, while MUSEUM_EXITED carries the app that was left.
     */
    private void museumExit(int app_id) {
        Log.e(TAG, "onExitApp" + app_id);

        if (nearestAppId.indexOf(app_id) >= 0) {
            nearestAppId.remove((Integer) app_id);
            context.sendBroadcast(new Intent("com.syrato.museumibeacon.NEAREST_APP")
                    .putExtra("nearestAppId", getClosestApp()));

            context.sendBroadcast(new Intent("com.syrato.museumibeacon.MUSEUM_EXITED")
                    .putExtra("nearestAppId", app_id));
        }
    }

    class SectionEnter implements Function1<ProximityZoneContext, kotlin.Unit> {

        public SectionEnter(int sec_id) {
            this.sec_id = sec_id;
        }

        int sec_id;

        @Override
        public Unit invoke(ProximityZoneContext p1) {
            ProximityHelper.this.sectionEnter(sec_id);
            return null;
        }

    }

    class SectionExit implements Function1<ProximityZoneContext, Unit> {

        public SectionExit(int sec_id) {
            this.sec_id = sec_id;
        }

        int sec_id;

        @Override
        public Unit invoke(ProximityZoneContext p1) {
            ProximityHelper.this.sectionExit(sec_id);
            return null;
        }

    }

    /**
     * Moves the section to the front and broadcasts only if the front changed; for example [3,5]
     * entering 5 becomes [5,3] and broadcasts 5, and entering 5 again sends nothing.
     */
    private void sectionEnter(int sec_id) {
        Log.e(TAG, "onEnterSection " + sec_id);
        int old_sec_id = getClosestSiteSectionId();
        nearestSectionId.remove((Integer) sec_id);
        nearestSectionId.add(0, sec_id);
        long new_sec_id = getClosestSiteSectionId();

        if (old_sec_id != new_sec_id) {
            context.sendBroadcast(new Intent("com.syrato.museumibeacon.NEAREST_SECTION")
                    .putExtra("section_id", new_sec_id));
        }
    }

    /**
     * Broadcasts only when the removed id was at the front; [5,3] exiting 5 broadcasts 3, exiting
     * 3 instead leaves 5 at the front with no broadcast, and an empty list broadcasts -1.
     */
    private void sectionExit(long sec_id) {
        Log.e(TAG, "onExitSection" + sec_id);
        long old_sec_id = getClosestSiteSectionId();
        nearestSectionId.remove(Integer.valueOf((int) sec_id));
        long new_sec_id = getClosestSiteSectionId();
        if (old_sec_id != new_sec_id) {
            context.sendBroadcast(new Intent("com.syrato.museumibeacon.NEAREST_SECTION")
                    .putExtra("section_id", new_sec_id));
        }
    }

    /**
     * Keeps, for one section zone, the devices currently inside it and the section ids each
     * device's attachments list.
     */
    class SectionChange implements Function1<Set<? extends ProximityZoneContext>, kotlin.Unit> {

        HashSet<String> tabs_devices = new HashSet<>();
        HashMap<String, HashSet<Integer>> tabs_sections = new HashMap<>();
        HashSet<Integer> sections = new HashSet<>();
        private static final String section_key = "guru:sections";

        @Override
        public Unit invoke(Set<? extends ProximityZoneContext> p1) {
            // p1 is the full set of zone contexts; devices in it that were already tracked are
            // struck from old_beacons, new ones are added, and what remains in old_beacons has
            // left and is dropped.
            HashSet<String> old_beacons = new HashSet<>(tabs_devices);
            for (ProximityZoneContext c : p1) {

                String deviceId = c.getDeviceId();
                if (old_beacons.contains(deviceId)) {
                    old_beacons.remove(deviceId);
                    Log.e(TAG, "remove sec beacon " + deviceId);
                } else {
                    tabs_devices.add(deviceId);
                    // Attachments are parsed only the first time a device is seen, and the cached
                    // result is reused on later entries.
                    if (!tabs_sections.containsKey(deviceId)) {
                        tabs_sections.put(deviceId, parseSection(c.getAttachments()));
                    }
                    Log.e(TAG, "add sec beacon " + deviceId + " " + tabs_sections.get(deviceId));
                }
            }
            for (String dev : old_beacons) {
                tabs_devices.remove(dev);
            }
            HashSet<Integer> new_sections = new HashSet<>();
            // Every tracked device has a cached entry because it is put when the device is first
            // added, so no null check is needed here.
            for (String dev : tabs_devices) {
                new_sections.addAll(tabs_sections.get(dev));
            }

            this.sections = new_sections;

            ProximityHelper.this.sectionChanged();
            return null;
        }

        /**
         * Reads the "guru:sections" attachment as comma-separated ids; "3, 4,x" gives {3,4}, with
         * the bad entry skipped after its stack trace; a missing key gives an empty set.
         */
        HashSet<Integer> parseSection(Map<String, String> attachments) {
            HashSet<Integer> r = new HashSet<>();
            if (attachments.containsKey(section_key)) {
                String txt = attachments.get(section_key);
                String[] sections = txt.split(",");
                for (String s : sections) {

                    try {
                        r.add(Integer.parseInt(s.trim()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return r;
        }

    }

    /**
     * Same device tracking as SectionChange, applied to item ids from the "guru:items" attachment.
     */
    class ItemChange implements Function1<Set<? extends ProximityZoneContext>, kotlin.Unit> {

        HashSet<String> tabs_devices = new HashSet<>();
        HashMap<String, HashSet<Integer>> tabs_items = new HashMap<>();
        HashSet<Integer> items = new HashSet<>();
        private static final String item_key = "guru:items";

        @Override
        public Unit invoke(Set<? extends ProximityZoneContext> p1) {
            HashSet<String> old_beacons = new HashSet<>(tabs_devices);
            for (ProximityZoneContext c : p1) {

                String deviceId = c.getDeviceId();
                if (old_beacons.contains(deviceId)) {
                    old_beacons.remove(deviceId);

                    Log.e(TAG, "remove item beacon " + deviceId);
                } else {
                    tabs_devices.add(deviceId);
                    if (!tabs_items.containsKey(deviceId)) {
                        tabs_items.put(deviceId, parseItems(c.getAttachments()));
                    }
                    Log.e(TAG, "add item beacon " + deviceId + tabs_items.get(deviceId));
                }
            }
            for (String dev : old_beacons) {
                tabs_devices.remove(dev);
            }
            HashSet<Integer> new_items = new HashSet<>();
            for (String dev : tabs_devices) {
                HashSet<Integer> d2 = tabs_items.get(dev);
                if (d2 != null) {
                    new_items.addAll(d2);
                }
            }

            this.items = new_items;

            ProximityHelper.this.itemChanged();
            return null;
        }

        HashSet<Integer> parseItems(Map<String, String> attachments) {
            HashSet<Integer> r = new HashSet<>();
            if (attachments.containsKey(item_key)) {
                String txt = attachments.get(item_key);
                String[] items = txt.split(",");
                for (String s : items) {

                    try {
                        r.add(Integer.parseInt(s.trim()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return r;
        }

    }

    /**
     * Rebuilds the visible sections as the union across all section observers, so a section stays
     * visible while any zone still reports it; the broadcast carries no extras.
     */
    void sectionChanged() {
        HashSet<Integer> sec = new HashSet<>();
        for (SectionChange sc : section_change_tab) {
            sec.addAll(sc.sections);
        }
        Log.e(TAG, "Sections changed " + sec);
        visibleSectionId = sec;
        context.sendBroadcast(new Intent("com.syrato.museumibeacon.VISIBLE_SECTIONS"));
    }

    /**
     * Refills visibleItemId in place from every item observer, so the set returned by
     * getItemsNearMe changes with it.
     */
    void itemChanged() {

        Log.e(TAG, "Items changed");
        visibleItemId.clear();

        for (ItemChange sc : item_change_tab) {
            visibleItemId.addAll(sc.items);
        }
        Log.e(TAG, "Items changed " + visibleItemId);
        context.sendBroadcast(new Intent("com.syrato.museumibeacon.VISIBLE_ITEMS"));
    }
}
