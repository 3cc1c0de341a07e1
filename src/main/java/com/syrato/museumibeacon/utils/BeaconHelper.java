/*
 * Turns beacon ranging results into proximity state for a museum app, both broadcast to the rest
 * of the app and kept for polling. Each ranging callback, or an empty pass forced by
 * updateByTimer, runs findBeacons, which matches sightings to configured BeaconsEntity records
 * through a major/minor index. It then picks the nearest app, section, beacon and level, and
 * updates smoothed distances and per-beacon visibility windows. The visible sections, levels and
 * items it rebuilds are answered by the query methods. Store-visit timing is kept in
 * SharedPreferences through saveState and the constructor so that a short break counts as the same
 * visit. updateBeacons must supply the configured beacons before any sighting can match.
 */
package com.syrato.museumibeacon.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;

import com.estimote.coresdk.observation.region.RegionUtils;
import com.estimote.coresdk.observation.region.beacon.BeaconRegion;
import com.estimote.coresdk.recognition.packets.Beacon;
import com.estimote.coresdk.service.BeaconManager;
import com.syrato.museumibeacon.MuseumApp;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.VuforiaTargetsDownloader;
import com.syrato.museumibeacon.entities.BeaconsEntity;
import com.syrato.museumibeacon.entities.LocationEntity;
import com.syrato.museumibeacon.entities.SurveySetEntity;
import com.syrato.museumibeacon.ws.WSApp;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class BeaconHelper  extends TriangulationHelper implements BeaconManager.BeaconMonitoringListener, BeaconManager.BeaconRangingListener{
    private static final int second = 1000;
    private static final int minute = second*60;
    private static final int hour = minute*60;
    /**
     * Store timing, in milliseconds: a gap longer than 15 minutes starts a new visit, the store
     * dialog needs 30 minutes inside, and it shows at most once per 15 hours.
     */
    private static final int break_store_time = minute*15;
    private static final int show_store_time = minute*30;
    private static final int break_to_show_next_store = hour*15;
    private static final boolean logCat = false;
    private static final boolean logFindItem = false;

    /**
     * Both defaults are replaced in the constructor by server parameters: slots in the visibility
     * window, and silent passes before a beacon entry is dropped.
     */
    private int TIME_VISIBILITY_AFTER_FIND = 4;
    private int TIME_VISIBILITY_AFTER_UPDATE = 5;
    private double distance_adjustment = 1;
    private double max_rssi_adjustment = 1;

    /**
     * Count of stalled timer calls before updateByTimer forces an empty pass; devices whose
     * manufacturer string contains the shown substring wait 8 calls instead of 5.
     */
    static final int init_beacon_count = Build.MANUFACTURER.toLowerCase().contains("lg") ? 8 : 5;

    private BeaconRegion museum_region;
    private BeaconManager beaconManager;
    private ArrayList<BeaconsEntity> beacons;
    private float nearby_sensitivity = 1.0f;
    private int app_tracking = 0;
    /**
     * Counts findBeacons passes; VisibleBeacons measures its visibility window and its expiry in
     * these ticks, not in wall time.
     */
    private int beacon_tick = 0;
    private File logFile;

    /**
     * Last broadcast nearest values; -1 means none has been sent yet, or the app was reset on
     * region exit.
     */
    private int nearestSection = -1;
    private int nearestBeacon = -1;
    private int nearestHomeSectionLocation = -1;
    private int nearestApp = -1;
    private int newNearestApp = -1;
    private long nearestAppTime = -1;

    private Context context;

    /**
     * Entity ids already reported for target download; it is never cleared, so each beacon is
     * reported once for the life of this helper.
     */
    private Set<Integer> beacon_discovered = new HashSet<Integer>();

    /**
     * Keyed by entity id, whereas beaconse_map is keyed by beaconIndex(major, minor) and resolves
     * raw sightings to entities.
     */
    private Map<Integer, VisibleBeacons> visibleBeaconMap = new HashMap<Integer, VisibleBeacons>();
    private SparseArray<BeaconsEntity> beaconse_map;
    private Set<Integer> visibleItems = new HashSet<>();
    private Set<Integer> visibleSections = new HashSet<>();
    private Set<Integer> visibleLevels = new HashSet<>();
    private Map<String, Set<Integer>> items;

    /**
     * Smoothed distances, keyed by entity id, only for beacons of the tracked app; an entry goes
     * after 10 passes without an update.
     */
    private Map<Integer, DistanceCalculator> distances = new HashMap<Integer, DistanceCalculator >();
    private Map<Integer, RssiCalculator > rssis = new HashMap<Integer, RssiCalculator>();
    private int distance_algorithm;

    private String log_beacons = "";
    private int result_count = 0;

    private long enterStoreTime = 0;
    private long exitStoreTime = 0;
    private long lastStoreShow = 0;

    /**
     * Countdown of passes; a visible-set broadcast is repeated on the 10th pass even when the set
     * has not changed.
     */
    private int visible_section_refresh = 10;
    private int visible_level_refresh = 10;
    private int visible_item_refresh = 10;

    long send_nearest_section_time = 0;
    long send_nearest_level_time = 0;
    long send_nearest_beacon_time = 0;

    int last_beacon_tick = -1;
    int update_beacon_count = init_beacon_count;

    long next_min_distance_calculation = 0;

    /**
     * Restores store-visit times saved by saveState. Since saveState stores the save moment as the
     * exit time, a visit is kept only if the app comes back within 15 minutes. Visibility and
     * distance settings come from server parameters with local defaults. Scanning is set to 1 s
     * scan and 1 s wait, and region exit is reported after 5 s.
     */
    public BeaconHelper(Context context){
        super(context);
        this.context = context;
        this.nearby_sensitivity = SettingsManager.getNearbySensitivity();
        this.app_tracking = MuseumApp.getAppId();
        beaconse_map = new SparseArray<>();
        items = new HashMap<>();

        SharedPreferences sp =context.getSharedPreferences("BeaconHelper", Context.MODE_PRIVATE);
        this.enterStoreTime = sp.getLong("enterStoreTime", 0);
        this.lastStoreShow = sp.getLong("lastStoreShow", 0);
        long exit = sp.getLong("exitStoreTime", 0);
        if ((exit + break_store_time) < System.currentTimeMillis()){
            this.enterStoreTime = 0;
        }

        TIME_VISIBILITY_AFTER_FIND = WSApp.getIntParametr("in_range_time", 4);
        TIME_VISIBILITY_AFTER_UPDATE= WSApp.getIntParametr("out_of_range_time", 10);
        distance_algorithm = WSApp.getIntParametr("distance_algorithm", 0);
        distance_adjustment = WSApp.getDoubleParametr("droid_distance_adjustment", 1);
        max_rssi_adjustment = WSApp.getDoubleParametr("droid_max_rssi_adjustment", 1);

        beaconManager = new BeaconManager(context.getApplicationContext());

        beaconManager.setBackgroundScanPeriod(TimeUnit.SECONDS.toMillis(1), TimeUnit.SECONDS.toMillis(1));
        beaconManager.setForegroundScanPeriod(TimeUnit.SECONDS.toMillis(1), TimeUnit.SECONDS.toMillis(1));
        beaconManager.setRegionExitExpiration(5000);

        beaconManager.setMonitoringListener(this);
        beaconManager.setRangingListener(this);
        String uuid = WSApp.getParametr("uuid", context.getString(R.string.museum_uuid));
        // Null major and minor make the region match every beacon carrying the configured UUID.
        museum_region = new BeaconRegion("museum",
                UUID.fromString(uuid), null, null);
    }

    /**
     * Must be called before any callback arrives; monitoring and ranging start only once the
     * service is ready, and a failure to start is only logged.
     */
    public void initBeaconManager() {
        beaconManager.connect(new BeaconManager.ServiceReadyCallback() {
            @Override
            public void onServiceReady() {
                try {
                    beaconManager.startMonitoring(museum_region);
                    beaconManager.startRanging(museum_region);
                } catch (Exception e) {
                    Log.d("BeaconHelper", "Error while starting monitoring");
                }
            }
        });
    }

    /**
     * The "museum" identifier matches the name given to museum_region in the constructor.
     */
    public void pause() {
        beaconManager.stopMonitoring("museum");
        beaconManager.stopRanging(museum_region);
    }

    public void disconnect() {
        beaconManager.disconnect();
    }

    public void setNearbySensitivity(float sensitivity){
        this.nearby_sensitivity = sensitivity;
    }

    @Override
    public void onEnteredRegion(BeaconRegion region, List<Beacon> beacons) {
        Log.i("BeaconHelper", "Entered region");
        setEnterRegion();
    }

    @Override
    public void onExitedRegion(BeaconRegion region) {
        Log.i("BeaconHelper", "Exited region");
        setExitRegion();
    }

    /**
     * Called once per ranging cycle, about every two seconds with the scan periods set above.
     */
    @Override
    public void onBeaconsDiscovered(BeaconRegion region, List<Beacon> beacons) {
        findBeacons(beacons);
    }

    /**
     * Clears the preferences and records now as the exit time, so the constructor measures the
     * 15-minute break from the moment of saving.
     */
    public void saveState(Context context){
        SharedPreferences sp =context.getSharedPreferences("BeaconHelper", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.putLong("enterStoreTime", enterStoreTime);
        editor.putLong("exitStoreTime", System.currentTimeMillis());
        editor.putLong("lastStoreShow", lastStoreShow);
        editor.apply();
    }

    /**
     * A visit in progress with a pending exit resumes if re-entry comes within 15 minutes,
     * otherwise a new visit starts now. Example: exit at 10:00 and re-entry at 10:20 restarts
     * enterStoreTime. With no visit yet, the visit starts now.
     */
    public void setEnterRegion(){
        if (enterStoreTime > 0){
            if (exitStoreTime > 0){
                if ((exitStoreTime + break_store_time) < System.currentTimeMillis()){
                    enterStoreTime = System.currentTimeMillis();
                }
                exitStoreTime = 0;
            }
        }
        else{
            enterStoreTime = System.currentTimeMillis();
        }
    }

    /**
     * Resetting nearestApp to -1 lets the next sendNearestApp switch at once, without its
     * 10-second hold, and log an Inside event.
     */
    public void setExitRegion(){
        if (enterStoreTime > 0)
            exitStoreTime = System.currentTimeMillis();
        nearestApp = -1;
        context.sendBroadcast(new Intent("com.syrato.museumibeacon.MUSEUM_EXITED"));
    }

    /**
     * Changes which app's beacons are range-checked in findBeacons and so feed section, beacon,
     * level and distance state.
     */
    public void setAppTracking(int app){
        if (this.app_tracking!=app) {
            this.app_tracking = app;
        }
    }

    public boolean isBeaconNearMe(int beacon){
        return  (visibleBeaconMap.containsKey(beacon) && visibleBeaconMap.get(beacon).isVisible());
    }

    public boolean isItemNearMe(int item){
        return visibleItems.contains(item);
    }

    public boolean isSectionNearMe(int section){
        return visibleSections.contains(section);
    }

    public boolean isLevelsNearMe(int section){
        return visibleLevels.contains(section);
    }

    public boolean isItemsNearMe(int item){
        return visibleItems.contains(item);
    }

    /**
     * Returns the live set itself, which updateVisibleBeacons clears and refills on every pass.
     */
    public Set<Integer> getLevelsNearMe(){
        return visibleLevels;
    }

    public Set<Integer> getSectionNearMe(){
        return visibleSections;
    }

    public Set<Integer> getItemsNearMe(){
        return visibleItems;
    }

    /**
     * Copies the current smoothed distance for each beacon that has a calculator.
     */
    public Map<Integer, Double> getBeaconDistance(){
        Map<Integer, Double> beacon_distance= new HashMap<>();
        for (int beacon_id: distances.keySet()) {
            beacon_distance.put(beacon_id, distances.get(beacon_id   ).get());
        }
        return beacon_distance;
    }

    /**
     * For each item, keeps the smallest distance among the beacons that list it. Example: item 7
     * on beacons at 3.2 and 1.5 gives 1.5. Beacons without a calculator are skipped.
     */
    public Map<Integer, Double> getItemDistance(){
        Map<Integer, Double> item_distance= new HashMap<>();
        if (beacons != null && distances != null) {
            for (BeaconsEntity beacon : beacons) {
                if (beacon.getItems() != null && distances.containsKey(beacon.getId())) {
                     double distance = distances.get(beacon.getId()).get();
                    for (int item : beacon.getItems()) {
                        if (!item_distance.containsKey(item)){
                            item_distance.put(item, distance);
                        }
                        else {
                            if (distance < item_distance.get(item))
                                item_distance.put(item, distance);
                        }
                    }
                }
            }
        }
        return item_distance;
    }

    /**
     * Only entries past the visibility threshold are written; an entry whose JSON put throws is
     * left out.
     */
    public JSONArray getVisibleBeaconsLog(){
        JSONArray arr = new JSONArray();
        for (int beacon_id : visibleBeaconMap.keySet()){
            VisibleBeacons vb_beacon = visibleBeaconMap.get(beacon_id);
            BeaconsEntity beacon = vb_beacon.getBeacon();
            if (vb_beacon.isVisible()) {
                try {
                    JSONObject jsonBeacon = new JSONObject();
                    jsonBeacon.put("minor", beacon.getMinor());
                    jsonBeacon.put("major", beacon.getMajor());
                    jsonBeacon.put("uuid", beacon.getUuid());
                    arr.put(jsonBeacon);
                } catch (Exception e) {}
            }
        }
        return arr;
    }

    public int getClosestApp(){
        return nearestApp;
    }

    public int getClosestBeaconId(){
        return nearestBeacon;
    }

    public int getClosestSiteSectionId(){
        return nearestSection;
    }

    public int getClosestHomeSectionLocationId(){
        return nearestHomeSectionLocation;
    }

    /**
     * Registering again under the same key replaces the earlier set.
     */
    public void registerItems(String item_id, Set<Integer> items){
        this.items.put(item_id, items);
    }

    public void unregisterItems(String item_id){
        this.items.remove(item_id);
    }

    /**
     * Entries are added or replaced by index key; the map is not cleared first.
     */
    @Override
    public void updateBeacons(ArrayList<BeaconsEntity> beaconList){
        beacons = beaconList;
        super.updateBeacons(beacons);
        for (BeaconsEntity beacon: beaconList){
            beaconse_map.put(beaconIndex(beacon.getMajor(), beacon.getMinor()), beacon);
        }
    }

    /**
     * Packs major and minor into one key. Example: major 2, minor 7 gives 2*65536+7 = 131079.
     */
    public int beaconIndex(int major, int minor){
        return major*65536+minor;
    }


    /**
     * Order-dependent fold used only to detect whether a visible set changed between passes.
     * Example: iteration 1 then 2 gives 1*41+2 = 43.
     */
    private int hash(Set<Integer> items){
        int res = 0;
        for (int item : items){
            res = res*41 + item;
        }
        return res;
    }

    /**
     * Sends again when the section changes or 5 s have passed since the last send. A null beacon
     * or one without a main location sends nothing and keeps the previous section.
     */
    private void sendNearestSection(BeaconsEntity beacon){
        if (beacon != null && beacon.getMain_location() != null) {
            Log.i("changeSection", "nearestSection " + beacon.getMain_location().getSite_section_id()+ " >> "+nearestSection);
            if (send_nearest_section_time + 5000 < System.currentTimeMillis() || beacon.getMain_location().getSite_section_id() != nearestSection) {
                send_nearest_section_time = System.currentTimeMillis();
                nearestSection = beacon.getMain_location().getSite_section_id();

                Intent intent = new Intent("com.syrato.museumibeacon.NEAREST_SECTION");
                intent.putExtra("section_id", nearestSection);
                intent.putExtra("app_id", beacon.getApp());
                context.sendBroadcast(intent);
            }
        }
    }

    /**
     * Same 5-second throttle as sendNearestSection, applied to the level beacon chosen in
     * findBeacons.
     */
    private void sendNearestLevel(BeaconsEntity beacon){
       if (beacon != null && beacon.getMain_location() != null) {
            if (send_nearest_level_time + 5000 < System.currentTimeMillis() || beacon.getMain_location().getSite_section_id() != nearestHomeSectionLocation) {
                send_nearest_level_time = System.currentTimeMillis();
                nearestHomeSectionLocation = beacon.getMain_location().getSite_section_id();

                Intent intent = new Intent("com.syrato.museumibeacon.NEAREST_LEVEL");
                intent.putExtra("section_id", nearestHomeSectionLocation);
                intent.putExtra("app_id", beacon.getApp());
                context.sendBroadcast(intent);
           }
        }
    }

    /**
     * A null beacon broadcasts -1 values on every call, with no throttle, and leaves nearestBeacon
     * unchanged.
     */
    private void sendNearestBeacon(BeaconsEntity beacon){
        if (beacon != null && (send_nearest_beacon_time + 5000 < System.currentTimeMillis() || beacon.getId() != nearestBeacon)) {
            send_nearest_beacon_time = System.currentTimeMillis();
            nearestBeacon = beacon.getId();
            Intent intent = new Intent("com.syrato.museumibeacon.NEAREST_BEACONS");
            intent.putExtra("beacon_id", beacon.getId());
            if (beacon.getMain_location() != null) {
                intent.putExtra("section_id", beacon.getMain_location().getSite_section_id());
                intent.putExtra("map_x_dimension",beacon.getMain_location().getMap_x_dimension());
                intent.putExtra("map_y_dimension",beacon.getMain_location().getMap_y_dimension());
            }

            context.sendBroadcast(intent);
        }
        else if (beacon == null){
            Intent intent = new Intent("com.syrato.museumibeacon.NEAREST_BEACONS");
            intent.putExtra("beacon_id", -1);
            intent.putExtra("section_id", -1);
            intent.putExtra("map_x_dimension",-1);
            intent.putExtra("map_y_dimension",-1);

            context.sendBroadcast(intent);
        }
    }

    /**
     * Starts the download service only when the pass found beacons it had never seen, passing
     * their entity ids as an int array.
     */
    private void sendFoundedNewBeacons(ArrayList<Integer> beacon_ids){
        if (beacon_ids != null && beacon_ids.size() > 0) {
            int[] beacon_ids_arr = new int[beacon_ids.size()];
            for (int i=0; i<beacon_ids.size(); i++)
                beacon_ids_arr[i] = beacon_ids.get(i);
            Intent intent = new Intent(context ,VuforiaTargetsDownloader.class);
            intent.setAction("download_beacon");
            intent.putExtra("beacon_ids", beacon_ids_arr);
            context.startService(intent);
        }
    }

    /**
     * Called on every pass in which the beacon is in range; repeat showings are held back until
     * the notification's frequency time, counted from the last viewed time, has passed.
     */
    private void showNotifications(BeaconsEntity beacon){
        if (beacon.getNotification() == null) return;

        Long time = BeaconNotificationHelper.getViewedTime(beacon.getNotification().getId());
        if (time != null && time > 0){
            Date curDate = new Date();
            long curTime = curDate.getTime();
            long nextTime = beacon.getNotification().getFrequencyTimeFrom(time);
            if (nextTime > curTime) return;
        }

        Intent intent = new Intent("com.syrato.museumibeacon.Beacon.ShowNotification");
        intent.putExtra("notification", beacon.getNotification());
        context.sendBroadcast(intent);
    }

    /**
     * Holds the current app while it keeps winning: nearestAppTime is refreshed each time it does.
     * A different app takes over only once 10 s have passed since then. Example: app 3 last
     * nearest at t=0 s, app 5 wins at t=4 s and is ignored, and app 5 winning at t=11 s switches.
     */
    private void sendNearestApp(int app){
        if (nearestApp >= 0){

            if (nearestApp == app){
                nearestAppTime = System.currentTimeMillis();
            }
            else{
                {//не меняем приложение, пока стоим возле него 10 секунд
                    if (System.currentTimeMillis() - nearestAppTime < 10000 ){
                        return;
                    }
                }
            }
        }

        // Any value of 0 or below, including -1 from an empty pass, is handled as leaving; the
        // Outside event is logged only if a positive app was held before.
        if (app != nearestApp) {
            //МУЗЕЙ ПЕРЕХОДИТ В ДРУГОЙ МУЗЕЙ
            {
                Intent intent = new Intent("com.syrato.museumibeacon.NEAREST_APP");
                intent.putExtra("nearestAppId", app);
                context.sendBroadcast(intent);
            }

            //БЫЛ ОТСУТСТВУЮЩИМ И СТАЛ БЛИЖАЙШЕЙ
            if (app > 0) {
                if (nearestApp < 0){
                    EventLog.sendLog(context, EventLog.LogEventType.Inside);
                }
                nearestApp = app;

                Intent intent = new Intent("com.syrato.museumibeacon.MUSEUM_ENTERED");
                intent.putExtra("nearestAppId", nearestApp);
                context.sendBroadcast(intent);
            }
            else {
                if (nearestApp > 0) {
                    EventLog.sendLog(context, EventLog.LogEventType.Outside);
                }
                //БЫЛ БЛИЖАЙШИМ И СТАЛ ОТСУТСТВУЮЩИМ
                nearestApp = app;

                Intent intent = new Intent("com.syrato.museumibeacon.MUSEUM_EXITED");
                intent.putExtra("nearestAppId", nearestApp);
                context.sendBroadcast(intent);
            }

            nearestAppTime = System.currentTimeMillis();

        }
    }

    /**
     * Timer-driven watchdog for silent ranging: if beacon_tick has not moved for init_beacon_count
     * calls, an empty pass ages visibility and distances. That pass bumps beacon_tick, so the next
     * call resets the count, and while ranging stays silent empty passes keep recurring about
     * every init_beacon_count+1 calls.
     */
    public void updateByTimer(){
        if (last_beacon_tick < 0){
            last_beacon_tick = beacon_tick;
        }
        if (last_beacon_tick == beacon_tick){
            update_beacon_count --;
            if (update_beacon_count<=0)
                findBeacons(null);
        }
        else{
            last_beacon_tick = beacon_tick;
            update_beacon_count = init_beacon_count;
        }
    }

    /**
     * Synchronized because the ranging callback and updateByTimer both call it. A null or empty
     * list still runs the full update with nothing seen, which ages every entry and sends app -1.
     */
    public synchronized void findBeacons(List<Beacon> foundBeacons){
        beacon_tick++;
        int appId = -1;
        ArrayList<BeaconsEntity> nearestBeacons = new ArrayList<BeaconsEntity>();
        ArrayList<Integer> foundedNewBeacons = new ArrayList<>();

        log_beacons ="";

        BeaconsEntity nearestSectionBeacon = null;
        BeaconsEntity nearestHomeSectionBeacon = null;
        if (foundBeacons != null && foundBeacons.size()>0) {
            double min_dist = 10000000;
            double min_home_dist = 10000000;
            double min_app_dist = 10000000;

            for (Beacon beac : foundBeacons) {
                BeaconsEntity curbeac = beaconse_map.get(beaconIndex(beac.getMajor(), beac.getMinor()));

                if (curbeac != null) {
                    if (!beacon_discovered.contains(curbeac.getId())) {
                        beacon_discovered.add(curbeac.getId());
                        foundedNewBeacons.add(curbeac.getId());
                    }

                    // The app is picked from all known beacons, whatever app they belong to, by
                    // the smallest adjusted raw accuracy.
                    double curbeac_all_dist = RegionUtils.computeAccuracy(beac)*distance_adjustment;

                    if (curbeac_all_dist < min_app_dist) {
                        appId = curbeac.getApp();
                        min_app_dist = curbeac_all_dist;
                    }

                    // Only beacons of the tracked app are range-checked; insideRange also stores
                    // their smoothed distance, which is why distances holds nothing for other
                    // apps.
                    if (curbeac.getApp() == app_tracking)
                    if (insideRange(curbeac, beac)) {
                        nearestBeacons.add(curbeac);

                        if (curbeac.getNotification() != null)
                            showNotifications(curbeac);

                        double curbeac_dist;
                        if (distances.containsKey(curbeac.getId())) {
                            curbeac_dist = distances.get(curbeac.getId()).get();
                        }
                        else{
                            curbeac_dist = RegionUtils.computeAccuracy(beac)* distance_adjustment;
                        }

                        // Beacons flagged with no_section_switch can never become the nearest
                        // section or nearest beacon.
                        if (min_dist > curbeac_dist && !curbeac.isNo_section_switch()) {
                            min_dist = curbeac_dist;
                            nearestSectionBeacon = curbeac;
                        }
                        // Level candidates are beacons not assigned to the parent section, plus
                        // entry beacons that are assigned to it.
                        if (min_home_dist > curbeac_dist && (curbeac.isEntry_beacon() && curbeac.isIs_assigned_to_parent_section()
                                || !curbeac.isIs_assigned_to_parent_section())) {
                            min_home_dist = curbeac_dist;
                            nearestHomeSectionBeacon = curbeac;
                        }
                    }
                }
            }
        }

        // Visibility is updated before the distance sweep, so the heat map in updateVisibleBeacons
        // still sees this pass's distances before the expired ones are removed.
        updateVisibleBeacons(nearestBeacons);
        sendNearestApp(appId);
        sendNearestSection(nearestSectionBeacon);
        sendNearestBeacon(nearestSectionBeacon);
        sendNearestLevel(nearestHomeSectionBeacon);
        sendFoundedNewBeacons(foundedNewBeacons);

        // Each pass uses up one of a calculator's 10 lives, so a distance survives 10 passes
        // without a fresh sighting before the inherited triangulation step stops receiving it.
        removeUnvisibilityDistances();
        triangulationUpdate(distances);

        // Sorted by ascending id so the coupon check always gets the in-range beacons in the same
        // order.
        Collections.sort(nearestBeacons, (leftSide, rightSide) -> Long.compare(leftSide.getId(), rightSide.getId()));

        CouponHelper.showCouponNearMe(context, nearestBeacons);

        log_beacons = log_beacons + "\n          Result counter: " + (++result_count);
        context.sendBroadcast(new Intent("com.syrato.museumibeacon.UPDATE_BEACONS").putExtra("log_beacons", log_beacons));
    }

    private void removeUnvisibilityDistances(){
        ArrayList<Integer> toDelete = new ArrayList<>();
        for (int key: distances.keySet()){
            DistanceCalculator dc = distances.get(key);
            if (dc.toDelete()) toDelete.add(key);
        }
        for (int delKey: toDelete)
            distances.remove(delKey);
    }

    private void updateVisibleBeacons(ArrayList<BeaconsEntity> beaconList){
        long curTime = System.currentTimeMillis();
        // The dialog needs 30 minutes since the visit began and 15 hours since it last showed, and
        // is sent at most once per pass.
        boolean sendStoreMessage =  ((lastStoreShow + break_to_show_next_store) < curTime)
                && ((enterStoreTime + show_store_time) < curTime);

        // Every entry is aged first; an entry seen this pass then has its slot for the current
        // tick cleared and set again, so it ends at 1.
        for (Map.Entry<Integer, VisibleBeacons> bn : visibleBeaconMap.entrySet())
        {
            bn.getValue().update(false);
        }

        // A first sighting only creates an entry that is not yet visible; the detection event is
        // logged only when an existing entry crosses into visible.
        for (BeaconsEntity beaconE: beaconList){
            if (visibleBeaconMap.containsKey(beaconE.getId())){
                VisibleBeacons visb = visibleBeaconMap.get(beaconE.getId());
                if (visb.update(true)) {
                    BeaconsEntity beacon = visb.getBeacon();
                    EventLog.sendBeaconDetected(context, beacon.getMajor(), beacon.getMinor(), beacon.getUuid());
                }
            }
            else{
                visibleBeaconMap.put(beaconE.getId(), new VisibleBeacons(beaconE));
            }
        }

        // Hashes are taken before the sets are cleared, so the broadcasts below fire only when the
        // contents change or the refresh countdown runs out.
        int last_visibleItems_hash = hash(visibleItems);
        int last_visibleSections_hash = hash(visibleSections);
        int last_visibleLevels_hash = hash(visibleLevels);

        Set<Integer> tpDelete = new HashSet<>();
        visibleSections.clear();
        visibleLevels.clear();
        visibleItems.clear();
        // -1 means no new survey set; a single new set stores its id, and two or more store 0.
        int surveyset_disp = -1;

        for (int key2: visibleBeaconMap.keySet()){
            VisibleBeacons vbeac = visibleBeaconMap.get(key2);
            BeaconsEntity beacon = vbeac.getBeacon();
            // Expired entries are logged with their visible time in seconds and collected, because
            // removing from the key set inside this loop would break the iteration.
            if (vbeac.toDelete()){
                tpDelete.add(key2);
                EventLog.sendBeaconTime(context, vbeac.start_visibility, vbeac.getBeacon().getMajor(), vbeac.getBeacon().getMinor(), (curTime-vbeac.start_visibility)/1000f);
            }
            else {
                // Sections come from the main location and every listed location; entry beacons
                // add sections but never levels.
                if (vbeac.isVisible()) {
                    visibleSections.add(vbeac.getSectionId());
                    if (!vbeac.beacon.isEntry_beacon()) {
                        visibleLevels.add(vbeac.getSectionId());
                    }
                    if (vbeac.beacon.getLocations() != null) {
                        for (LocationEntity x : vbeac.beacon.getLocations()) {
                            visibleSections.add(x.getSite_section_id());
                            if (!vbeac.beacon.isEntry_beacon()) {
                                visibleLevels.add(x.getSite_section_id());
                            }
                        }
                    }
                    if (vbeac.getItemsId() != null && vbeac.getItemsId().size() > 0)
                        visibleItems.addAll(vbeac.getItemsId());

                    if (sendStoreMessage && beacon.isStore_beacon()){
                        context.sendBroadcast(new Intent("com.syrato.museumibeacon.SHOW_STORE_DIALOG"));
                        lastStoreShow = System.currentTimeMillis();
                        sendStoreMessage = false;
                    }
                }
            }
            //проверяем установку опроса
            if (beacon.getSurveysets() != null && beacon.getSurveysets().size() > 0){
                // Runs for every entry, even ones not yet visible or about to be dropped; each set
                // is marked saved so that it is announced once.
                for (SurveySetEntity ss: beacon.getSurveysets()){
                    if (!SettingsManager.isSurweySaved(ss.getId())){
                        SettingsManager.setSurweySaved(ss.getId());
                        context.sendBroadcast(new Intent("com.syrato.museumibeacon.UPDATE_MENU"));

                        //диалог выводим только для одного нового опроса
                        if (surveyset_disp < 0)
                            surveyset_disp = ss.getId();
                        else
                            surveyset_disp = 0;
                    }
                }
            }
        }

        if (surveyset_disp >= 0){
            context.sendBroadcast(new Intent("com.syrato.museumibeacon.SHOW_SURVEY_DIALOG").putExtra("survey_id", (long) surveyset_disp));
        }

        for (int dkey: tpDelete){
            visibleBeaconMap.remove(dkey);
        }
        // Example: with an unchanged set, the counter falls from 10 to 0 over ten passes, then the
        // broadcast is sent and the counter reset. A changed hash short-circuits the decrement.
        if (last_visibleSections_hash != hash(visibleSections)                          //если содержимое списка обновилось
                || (--visible_section_refresh)<1){ //или истекло время обновления
            context.sendBroadcast(new Intent("com.syrato.museumibeacon.VISIBLE_SECTIONS"));
            visible_section_refresh = 10;
        }
        if (last_visibleLevels_hash != hash(visibleLevels)                          //если содержимое списка обновилось
                || (--visible_level_refresh)<1){ //или истекло время обновления
            context.sendBroadcast(new Intent("com.syrato.museumibeacon.VISIBLE_LEVELS"));
            visible_level_refresh = 10;
        }
        if (last_visibleItems_hash != hash(visibleItems)
                || (--visible_item_refresh)<1){
            context.sendBroadcast(new Intent("com.syrato.museumibeacon.VISIBLE_ITEMS"));
            visible_item_refresh = 10;
        }
        // Runs the heat-map report at most once a minute.
        if (next_min_distance_calculation < curTime){
            next_min_distance_calculation = curTime + minute;
            sendThreeNearestBeacon();
        }
    }

    /**
     * Keeps the three smallest distances among visible beacons that have a calculator. Each
     * candidate is written at index cnt and bubbled down; cnt stops at 3, so the fourth slot only
     * holds the current largest and is overwritten next time. Example: 5, 2, 3 give [2,3,5], then
     * 1 gives [1,2,3,5]. Unfilled slots send a null beacon and 100000.
     */
    private void sendThreeNearestBeacon(){
        //sort
        double[] dists = new double[]{100000,100000,100000,100000};
        int[] beac_ids = new int[]{-1,-1,-1,-1};
        int cnt = 0;
        for (int key: visibleBeaconMap.keySet()) {
            if (visibleBeaconMap.get(key).isVisible()) {
                DistanceCalculator dc = distances.get(key);
                if (dc != null) {
                    dists[cnt] = dc.get();
                    beac_ids[cnt] = key;
                    for (int idx = cnt - 1; idx >= 0 && dists[idx] > dists[idx + 1]; idx--) {
                        double tep = dists[idx];
                        dists[idx] = dists[idx + 1];
                        dists[idx + 1] = tep;
                        int tei = beac_ids[idx];
                        beac_ids[idx] = beac_ids[idx + 1];
                        beac_ids[idx + 1] = tei;
                    }
                    if (cnt < 3) cnt++;
                }
            }
        }
        if (cnt>0){
            EventLog.sendHeatMap(context
                , (beac_ids[0]>0)?visibleBeaconMap.get(beac_ids[0]).getBeacon():null, dists[0]
                , (beac_ids[1]>0)?visibleBeaconMap.get(beac_ids[1]).getBeacon():null, dists[1]
                , (beac_ids[2]>0)?visibleBeaconMap.get(beac_ids[2]).getBeacon():null, dists[2]
            );
        }
    }

    /**
     * Creates the calculators on first sight and feeds the smoothed distance. The in-range test
     * itself uses this pass's adjusted raw distance, not the average. Example: configured distance
     * 2.0 and sensitivity 1.5 give a 3.0 limit, so 2.4 is in range.
     */
    boolean insideRange(BeaconsEntity beac, Beacon foundBeac){
        int id = beac.getId();

        if (!distances.containsKey(id))
            distances.put(id, new DistanceCalculator());

        if (!rssis.containsKey(id))
            rssis.put(beac.getId(), new RssiCalculator());

        double distance_service = RegionUtils.computeAccuracy(foundBeac);
        double distance_all = distance_service*distance_adjustment;

        distances.get(beac.getId()).update(distance_all);

        log_beacons = log_beacons + (String.format("id:%5d  %s : dist: %2.2f service: %2.2f  to compare  %2.2f < %2.2f\n", beac.getId(), beac.getName(), distance_service, beac.getDistance(), distance_all, beac.getDistance()*nearby_sensitivity));
        return (distance_all < (beac.getDistance()*nearby_sensitivity));
    }


    /**
     * Maps a distance to a step value by thresholds checked from the largest down. Example: 2.2
     * falls under the above-2.0 step and gives 5.5; anything up to 1.0 gives 0.0.
     */
    private double calc(double distance){
        if (distance > 3.5){
            return 8.0;
        }
        else if (distance > 3.0){
            return 7.0;
        }
        else if (distance > 2.5){
            return 6.0;
        }
        else if (distance > 2.0){
            return 5.5;
        }
        else if (distance > 1.75){
            return 4.5;
        }
        else if (distance > 1.5){
            return 3.5;
        }
        else if (distance > 1.25){
            return 2.5;
        }
        else if (distance > 1.0){
            return 0.5;
        }

        return 0.0;
    }

    /**
     * With distance_algorithm 3, averages up to the last 20 readings; otherwise keeps only the
     * last one. The value starts at 100 until the first update.
     */
    class DistanceCalculator{
        private double[] list = null;
        private int count = -1;
        private int pos = -1;
        private int visibility_count = 0;
        private double dist = 100;
        public DistanceCalculator(){
            if (distance_algorithm==3) {
                list = new double[20];
                count = 0;
                pos = 0;
            }
        }
        /**
         * Each reading restores 10 lives for toDelete. The buffer fills in order; once full, pos
         * wraps to 0 and each new reading replaces the oldest. Example: readings 2.0 and 4.0 give
         * 3.0.
         */
        public double update(double beac_dist) {
            visibility_count = 10;
            if (list != null) {
                if (count < list.length) {
                    list[count] = beac_dist;
                    count++;
                    pos = count;
                    if (count == list.length)
                        pos = 0;
                } else {
                    list[pos] = beac_dist;
                    pos = pos + 1;
                    if (pos == list.length)
                        pos = 0;
                }
                float sum = 0;
                for (int i = 0; i < count; i++) {
                    sum += list[i];
                }
                dist = sum / count;
            }
            else{
                dist = beac_dist;
            }
            return dist;
        }

        /**
         * Has a side effect: every call uses up one life, so it is called only once per pass, from
         * removeUnvisibilityDistances.
         */
        boolean toDelete(){
            visibility_count--;
            return visibility_count < 1;
        }

        public double get(){
            return dist;
        }
    }

    /**
     * Integer mean of up to the last 10 RSSI values, using the same ring buffer as
     * DistanceCalculator; the value starts at 100.
     */
    class RssiCalculator{
        private int[] list = null;
        private int count = -1;
        private int pos = -1;
        private int rssi = 100;
        public RssiCalculator(){
            list = new int[10];
            pos = 0;
            count = 0;
        }
        public int update(int new_rssi) {
            if (list != null) {
                if (count < list.length) {
                    list[count] = new_rssi;
                    count++;
                    pos = count;
                    if (count == list.length)
                        pos = 0;
                } else {
                    list[pos] = new_rssi;
                    pos = pos + 1;
                    if (pos == list.length)
                        pos = 0;
                }
                int sum = 0;
                for (int i = 0; i < count; i++) {
                    sum += list[i];
                }
                rssi = sum / count;
            }
            else{
                rssi = new_rssi;
            }
            return rssi;
        }
        public double get(){
            return rssi;
        }
    }

    /**
     * Debounces a beacon's visibility: the entry becomes visible once more than 70% of its tick
     * slots are marked seen. Once visible it stays so, even when sightings stop, until toDelete
     * drops it.
     */
    class VisibleBeacons {
        private long updated_time;
        private long start_visibility;
        private BeaconsEntity beacon;
        private boolean visible;
        /**
         * One slot per tick modulo TIME_VISIBILITY_AFTER_FIND; with 4 slots, 0.7*4 = 2.8, so 3
         * seen slots are needed.
         */
        private int[] visible_tick;


        /**
         * The first sighting marks one slot, so a beacon needs further sightings before it becomes
         * visible.
         */
        public VisibleBeacons(BeaconsEntity be){
            beacon = be;
            visible_tick = new int[TIME_VISIBILITY_AFTER_FIND];
            visible_tick[beacon_tick % TIME_VISIBILITY_AFTER_FIND] = 1;
            visible = false;
            updated_time = beacon_tick;
            start_visibility = System.currentTimeMillis();
            String vt = "";
            for (int i=0; i< visible_tick.length; i++){
                vt += " " +visible_tick[i];
            }
        }

        /**
         * Returns true only on the pass where the entry turns visible; later sightings only
         * refresh updated_time.
         */
        public boolean update(boolean seen) {
            boolean changed = false;
            if (seen) {
                updated_time = beacon_tick;
                if (!visible) {
                    visible_tick[beacon_tick % TIME_VISIBILITY_AFTER_FIND] = 1;
                    int visb_count = 0;
                    String vt = "";
                    for (int i = 0; i < visible_tick.length; i++) {
                        visb_count += (visible_tick[i] > 0) ? 1 : 0;
                        vt += " " + visible_tick[i];
                    }
                    visible = visb_count > 0.7 * visible_tick.length;
                    changed = visible;
                    return visible;
                }
            } else {
                // A missed tick clears its slot only while the entry is still not visible.
                if (!visible) {
                    visible_tick[beacon_tick % TIME_VISIBILITY_AFTER_FIND] = 0;
                }
            }
            return changed;
        }

        /**
         * Example: with the server default of 10, an entry last seen at tick 20 is dropped at tick
         * 31.
         */
        public boolean toDelete(){
            return updated_time + TIME_VISIBILITY_AFTER_UPDATE < beacon_tick;
        }

        public boolean isVisible(){
            return visible;
        }

        public int getBeaconId(){
            return beacon.getId();
        }

        public int getSectionId(){
            return (beacon.getMain_location() != null)? beacon.getMain_location().getSite_section_id():-1;
        }

        public List<Integer> getItemsId(){
            return beacon.getItems();
        }

        public BeaconsEntity getBeacon(){
            return beacon;
        }
    }

}
