/*
 * Collects app usage events as JSON objects, mirrors each one to Firebase Analytics, and queues
 * them in a single shared batch that is posted to the web service through WSSendEventLog. Every
 * public static entry point builds a JSON object keyed by LogParamName labels and passes it to
 * saveOrSendLog, which stamps it with the session key, time, location and nearby beacons before
 * queueing it. The queue is flushed once the current batch is more than a minute old, and on app
 * open. Events that fail to send are put back into the queue. On close, pending events and a
 * last-known "close point" are written to SharedPreferences so the next launch can restore and
 * send them. sendAppOpen starts a session and sendAppClose ends it; between sendAppClose and the
 * next new key, saveOrSendLog drops events.
 */
package com.syrato.museumibeacon.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.syrato.museumibeacon.MainActivity;
import com.syrato.museumibeacon.MuseumApp;
import com.syrato.museumibeacon.entities.BeaconsEntity;
import com.syrato.museumibeacon.ws.WSSendEventLog;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventLog {

    /**
     * Event kinds; the label given to each constant is what is written under the "type" key and,
     * with whitespace replaced by underscores, becomes the Firebase event name.
     */
    public enum LogEventType {
        AppOpen("App Open"),
        AppClosed("App Closed"),
        AppVideoDuration("App Video Viewed Duration"),
        ExploreDisplayed("Explore Subcategory"),
        ItemOpened("Item Open"),
        AddedToGallery("Item Added to Gallery"),
        ItemRemoved("Item removed from Gallery"),
        ItemAudioDuration("Item Audio Listened Duration"),
        ItemShared("Item Shared"),
        ItemAR("Item AR Displayed"),
        ItemText("Item Text Displayed"),
        ItemVideo("Item Video Viewed Duration"),
        TourOpen("Tour Open"),
        BeaconTime("Beacon Time"),
        BeaconDetected("Beacon Detected"),
        Inside("Inside"),
        Outside("Outside"),
        TourAdded("Tour added to Gallery"),
        TourRemoved("Tour removed from Gallery"),
        PuzzleOpened("Puzzle Game Open"),
        PuzzleCompleted("Puzzle Completed"),
        PuzzleLeft("Puzzle Partially Done"),
        TriviaOpened("Trivia Set Open"),
        HomeAction("Home Screen Action Choice"),
        HeatMap("Heat Map"),
        SiteSectionOpen("Site Section Open"),
        EventOpen("Event Open"),
        AddedToCalendar("Added to Calendar"),
        NewsOpen("News Open"),
        WebPageOpen("Web Page Open"),
        Search("Search"),
        PhotoFrameOpen("Photo Frame Open"),
        DineGiftOpen("Dine Gift Open"),
        UserLocation("User Location"),
        SharedOnFacebook("Shared on Facebook"),
        IndividualAddedToGallery("Individual Added to Gallery"),
        IndividualRemovedFromGallery("Individual removed from Gallery"),
        IndividualOpen("Individual Open"),
        IndividualShared("Individual Shared"),
        IndividualAudioDuration("Individual Audio Listened Duration"),
        IndividualTextDisplayed("Individual Text Displayed");


        private final String name;

        private LogEventType(String s) {
            name = s;
        }

        /**
         * Case-sensitive exact match against the label rather than the constant name, so null or a
         * label that differs in case gives false.
         */
        public boolean equalsName(String otherName) {
            return (otherName == null) ? false : name.equals(otherName);
        }

        public String toString() {
            return this.name;
        }
    }

    /**
     * Labels written under the "explore_subtype" key by the sendLog overload that takes an
     * ExploreSubtype.
     */
    public enum ExploreSubtype {
        ExploreTours("Tours"),
        ExploreWhatsNearby("What's Nearby"),
        ExploreMapMode("Map Mode"),
        ExploreTreasureHunt("Treasure Hunt"),
        ExploreScavengerHunt("Scavenger Hunt"),
        ExploreScanMode("Scan Mode");


        private final String name;

        private ExploreSubtype(String s) {
            name = s;
        }

        /**
         * Same label comparison as in LogEventType: null gives false.
         */
        public boolean equalsName(String otherName) {
            return (otherName == null) ? false : name.equals(otherName);
        }

        public String toString() {
            return this.name;
        }
    }


    /**
     * Labels written under the "subtype" key by sendHomeType for the Home Screen Action Choice
     * event.
     */
    public enum HomeSubtype {
        HomeAnn("Announcements"),
        HomeAR("AR"),
        HomeNews("Announcements"),
        HomeCalendar("Calendar"),
        HomeCatalog("Catalog"),
        HomeCollection("Collection"),
        HomeDine("Dine"),
        HomeDineGift("Dine & Gifts"),
        HomeEvents("Events"),
        HomeExhibits("Exhibits"),
        HomeExplore("Explore"),
        HomeFavorites("Favorites"),
        HomeGames("Games"),
        HomeGift("Gift"),
        HomeHours("Hours"),
        HomeInfo("Info"),
        HomeNearby("Nearby"),
        HomePhotoFrame("Photo Frame"),
        HomeSearch("Search"),
        HomeSections("Sections"),
        HomeStaffPick("Staff Pick"),
        HomeTickets("Tickets"),
        HomeTodays("Today's Activities"),
        HomeTours("Tours"),
        HomeVideos("Videos"),
        HomeVR("Virtual Reality"),
        HomeForum("Forum"),
        HomeTreasure("TreasureHunt"),
        HomeScavanger("ScavangerHunt"),
        HomeDonate("Donate"),
        HomeScanMode("Scan Mode"),
        HomeNone("None"),
        HomeMaps("Maps"),
        HomeAnimals("Animals"),
        HomeGardens("Gardens");

        private final String name;

        private HomeSubtype(String s) {
            name = s;
        }

        /**
         * Compares against the label, so HomeAnn and HomeNews both match "Announcements".
         */
        public boolean equalsName(String otherName) {
            return (otherName == null) ? false : name.equals(otherName);
        }

        public String toString() {
            return this.name;
        }
    }


    /**
     * JSON keys used in event objects; HomeSubtype and ShareSubType both write the key "subtype",
     * and a key equal to the Type label is treated by sendInFirebase as the event name rather than
     * as a parameter.
     */
    public enum LogParamName {
        Type("type"),
        Date("date"),
        ExploreSubtype("explore_subtype"),
        HomeSubtype("subtype"),
        ShareSubType("subtype"),
        AudioDuration("audio_duration"),
        ObjectId("object_id"),
        AudioId("audio_id"),
        AppVideoId("app_video_id"),
        ItemId("item_id"),
        IndividualId("individual_id"),
        TourItemId("tour_item_id"),
        TourId("tour_id"),
        BeaconId("beacon_id"),
        BeaconMinor("beacon_minor"),
        BeaconMajor("beacon_major"),
        BeaconUUID("uuid"),
        Duration("duration"),
        Url("url"),
        Q("q"),
        Lat("lat"),
        Lon("lon"),
        PuzzleId("puzzle_id"),
        TriviaSetId("trivia_set_id"),
        StartTime("start_time"),
        Beacons("beacons"),
        Distance("distance"),
        NearestBeacons("nearest_beacons"),
        ClosestBeaconId("closest_beacon_id"),
        ClosestSiteSectionId("closest_site_section_id");


        private final String name;

        private LogParamName(String s) {
            name = s;
        }

        /**
         * Used by sendInFirebase to find the "type" key while iterating an event's keys.
         */
        public boolean equalsName(String otherName) {
            return (otherName == null) ? false : name.equals(otherName);
        }

        public String toString() {
            return this.name;
        }
    }


    /**
     * Created during class initialisation, so the constructor's SharedPreferences read needs
     * MuseumApp's app context to be available the first time EventLog is used.
     */
    private static final EventLog instance = new EventLog();
    /**
     * Pending events waiting to be posted; null stands for an empty queue and is replaced with a
     * new array by the next saveOrSendLog.
     */
    private JSONArray tab;
    /**
     * Null means logging is off: saveOrSendLog and saveClosePointToPrefs return without recording
     * anything.
     */
    private String session_key;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Time in milliseconds when the current batch was started; a flush is triggered once an event
     * arrives more than 60 seconds later.
     */
    private long start_save = 0;
    /**
     * Last location from setLatLon; both start at 0, and generateJson leaves them out while both
     * stay within 0.0001 of zero.
     */
    private double lat, lon;

    private boolean enabled = true;

    /**
     * The context is not used; the values are attached to every event built after this call.
     */
    public static void setLatLon(Context context, double lat, double lon) {
        if(instance != null) {
            instance.lat = lat;
            instance.lon = lon;
        }
    }

    /**
     * Must run before other logging in a session, because it replaces the session key that later
     * events carry.
     */
    public static void sendAppOpen(Context context){
        //queue a close point stored during the previous session
        instance.addToSendClosePoint();
        //send the rest of logs
        instance.sendAllLogs(context, false);
        // Whatever sendAllLogs left queued, e.g. when the network is unavailable, is kept across
        // clear(), which starts a new session key.
        JSONArray pending = instance.tab;
        // clear() nulls tab and creates a new key, so the queue is saved beforehand and put back;
        // only the key is meant to change.
        instance.clear();
        instance.tab = pending;

        // Replaces the key that clear() just made, so the AppOpen event and all events after it
        // share this key.
        instance.session_key = AppUtils.generateSessionKey();
        JSONObject data;
        try {
            data = new JSONObject();
            data.put(LogParamName.Type.toString(), LogEventType.AppOpen.toString());
            instance.saveOrSendLog(context, data, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Flushes again so the new AppOpen event goes out at once if the network is available,
        // instead of waiting for the 60 second threshold.
        instance.sendAllLogs(context, false);
    }

    public static void sendAppClose(Context context){
        JSONObject data;
        try {
            data = new JSONObject();
            data.put(LogParamName.Type.toString(), LogEventType.AppClosed.toString());
            // Logged before the key is nulled; the other order would make saveOrSendLog drop this
            // event.
            instance.saveOrSendLog(context, data, true);
            instance.session_key = null;
            // A real close was recorded, so any close point saved earlier is removed; otherwise
            // the next sendAppOpen would queue a second AppClosed.
            cleanClosePoint();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores a snapshot AppClosed event without queueing it; exceptions are printed and swallowed
     * so callers are not interrupted.
     */
    public static void saveClosePoint(Context context){
        try{
            instance.saveClosePointToPrefs(context);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The sendLog overloads differ only in the extra key they add; every one attaches visible
     * beacons because it passes sendBeacons as true.
     */
    public static void sendLog(Context context, EventLog.LogEventType type) {
        try {
            JSONObject data = new JSONObject();
            data.put(LogParamName.Type.toString(), type.toString());
            instance.saveOrSendLog(context, data, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendLog(Context context, EventLog.LogEventType type, EventLog.ExploreSubtype typeSubtype) {
        try {
            JSONObject data = new JSONObject();
            data.put(LogParamName.Type.toString(), type.toString());
            data.put(LogParamName.ExploreSubtype.toString(), typeSubtype.toString());
            instance.saveOrSendLog(context, data, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the value under the caller-chosen key, e.g. Duration with 42 gives {"type":...,
     * "duration":42}.
     */
    public static void sendLog(Context context, EventLog.LogEventType type, EventLog.LogParamName paramName, long value) {
        try {
            JSONObject data = new JSONObject();
            data.put(LogParamName.Type.toString(), type.toString());
            data.put(paramName.toString(), value);
            instance.saveOrSendLog(context, data, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void sendLog(Context context, EventLog.LogEventType type, EventLog.LogParamName paramName, String value) {
        try {
            JSONObject data = new JSONObject();
            data.put(LogParamName.Type.toString(), type.toString());
            data.put(paramName.toString(), value);
            instance.saveOrSendLog(context, data, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void sendObjectIdLog(Context context, EventLog.LogEventType type, long itemId){
        try {
            JSONObject data = new JSONObject();
            data.put(LogParamName.Type.toString(), type.toString());
            data.put(LogParamName.ObjectId.toString(), itemId);
            instance.saveOrSendLog(context, data, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each id is added only when it is positive, so callers pass 0 or a negative value for an id
     * that does not apply; the duration is always included.
     */
    public static void sendItemAudioDuration(Context context, long audioId, long itemId, long tourItemId, float duration) {

        try {
            JSONObject data = new JSONObject();
            // Stores the enum object itself rather than its label; sendInFirebase reads it with
            // getString, which coerces it to the label.
            data.put(LogParamName.Type.toString(), LogEventType.ItemAudioDuration);
            if(audioId > 0) {
                data.put(LogParamName.AudioId.toString(), audioId);
            }
            if(itemId > 0) {
                data.put(LogParamName.ItemId.toString(), itemId);
            }
            if(tourItemId > 0) {
                data.put(LogParamName.TourItemId.toString(), tourItemId);
            }
            data.put(LogParamName.Duration.toString(), duration);
            instance.saveOrSendLog(context, data, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendAppVideoDuration(Context context, long appVideoId, float duration) {
        try {
            JSONObject data = new JSONObject();
            data.put(LogParamName.Type.toString(), LogEventType.AppVideoDuration);
            data.put(LogParamName.AppVideoId.toString(), appVideoId);
            data.put(LogParamName.Duration.toString(), duration);
            instance.saveOrSendLog(context, data, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendItemVideo(Context context, long itemId, long appVideoId, float duration) {
        try {
            JSONObject data = new JSONObject();
            data.put(LogParamName.Type.toString(), LogEventType.ItemVideo);
            data.put(LogParamName.ItemId.toString(), itemId);
            // Unlike the audio duration event, a zero or negative duration is left out here while
            // itemId is always written.
            if(duration > 0) {
                data.put(LogParamName.Duration.toString(), duration);
            }
            if(appVideoId > 0) {
                data.put(LogParamName.AppVideoId.toString(), appVideoId);
            }
            instance.saveOrSendLog(context, data, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendHomeType(Context context, HomeSubtype homeSubtype) {
        try {
            JSONObject data = new JSONObject();
            data.put(LogParamName.Type.toString(), LogEventType.HomeAction);
            data.put(LogParamName.HomeSubtype.toString(), homeSubtype.toString());
            instance.saveOrSendLog(context, data, true);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void sendBeaconDetected(Context context, int major, int minor, String uuid) {
        try {
            JSONObject data = new JSONObject();
            data.put(LogParamName.Type.toString(), LogEventType.BeaconDetected);
            data.put(LogParamName.BeaconMinor.toString(), minor);
            data.put(LogParamName.BeaconMajor.toString(), major);
            data.put(LogParamName.BeaconUUID.toString(), uuid);
            instance.saveOrSendLog(context, data, true);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void sendBeaconTime(Context context, long startTime, int major, int minor, float duration) {
        try {
            JSONObject data = new JSONObject();
            data.put(LogParamName.Type.toString(), LogEventType.BeaconTime);
            data.put(LogParamName.BeaconMinor.toString(), minor);
            data.put(LogParamName.BeaconMajor.toString(), major);
            data.put(LogParamName.StartTime.toString(), startTime);
            data.put(LogParamName.Duration.toString(), duration);
            instance.saveOrSendLog(context, data, true);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds one "nearest_beacons" entry per non-null beacon, in argument order, so the array
     * holds zero to three entries.
     */
    public static void sendHeatMap(Context context, BeaconsEntity beacon1, double dist1, BeaconsEntity beacon2, double dist2, BeaconsEntity beacon3, double dist3) {
        try {
            JSONObject data = new JSONObject();
            data.put(LogParamName.Type.toString(), LogEventType.HeatMap);
            JSONArray json_beacons = new JSONArray();

            if(beacon1 != null) {
                JSONObject json_beacon = new JSONObject();
                json_beacon.put(LogParamName.BeaconMinor.toString(), beacon1.getMinor());
                json_beacon.put(LogParamName.BeaconMajor.toString(), beacon1.getMajor());
                json_beacon.put(LogParamName.BeaconUUID.toString(), beacon1.getUuid());
                // Keeps three decimals by truncation: 2.34567 becomes 2345.67, then 2345, then
                // 2.345; negative distances truncate toward zero.
                json_beacon.put(LogParamName.Distance.toString(), (int)(dist1 * 1000) / 1000f);
                json_beacons.put(json_beacon);
            }
            if(beacon2 != null) {
                JSONObject json_beacon = new JSONObject();
                json_beacon.put(LogParamName.BeaconMinor.toString(), beacon2.getMinor());
                json_beacon.put(LogParamName.BeaconMajor.toString(), beacon2.getMajor());
                json_beacon.put(LogParamName.BeaconUUID.toString(), beacon2.getUuid());
                json_beacon.put(LogParamName.Distance.toString(), (int)(dist2 * 1000) / 1000f);
                json_beacons.put(json_beacon);
            }
            if(beacon3 != null) {
                JSONObject json_beacon = new JSONObject();
                json_beacon.put(LogParamName.BeaconMinor.toString(), beacon3.getMinor());
                json_beacon.put(LogParamName.BeaconMajor.toString(), beacon3.getMajor());
                json_beacon.put(LogParamName.BeaconUUID.toString(), beacon3.getUuid());
                json_beacon.put(LogParamName.Distance.toString(), (int)(dist3 * 1000) / 1000f);
                json_beacons.put(json_beacon);
            }
            data.put(LogParamName.NearestBeacons.toString(), json_beacons);
            // Passes sendBeacons as false, so the visible-beacons list and closest ids are not
            // attached; the event carries its own nearest_beacons array.
            instance.saveOrSendLog(context, data, false);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Uses the literal keys "x", "y" and "site_section" rather than LogParamName labels.
     */
    public static void sendUserLocation(Context context, int x, int y, long site_section_id) {
        try {
            JSONObject data = new JSONObject();
            data.put(LogParamName.Type.toString(), LogEventType.UserLocation);
            data.put("x", x);
            data.put("y", y);
            data.put("site_section", site_section_id);
            instance.saveOrSendLog(context, data, true);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Flushes with the application context, so generateJson is never given a MainActivity here and
     * beacon data is not added.
     */
    public static void sendAllLogs() {
        instance.sendAllLogs(MuseumApp.getAppContext(), false);
    }

    /**
     * Same flush with goesToClose set, so the queue is saved to preferences if there is no network
     * or the post fails.
     */
    public static void sendBeforeClose(Context context) {
        instance.sendAllLogs(context, true);
    }

    /**
     * Without this call the Firebase field stays null and sendInFirebase returns early, while
     * events are still queued for the web service.
     */
    public static EventLog initInstance(Context context) {
        instance.mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        // 5 * 60 * 1000 = 300000 ms, a five-minute Firebase session timeout.
        if(instance.mFirebaseAnalytics != null) instance.mFirebaseAnalytics.setSessionTimeoutDuration(5 * 60 * 1000);
        return instance;
    }

    public static EventLog getInstance() {
        return instance;
    }

    /**
     * Restores a queue and session key that saveToPrefs stored on a previous close, then removes
     * them so they are restored only once.
     */
    private EventLog(){

        SharedPreferences sp = MuseumApp.getAppContext().getSharedPreferences("EventLogBeckup", Context.MODE_PRIVATE);
        if(sp.contains("tab")){
            try{
                tab = new JSONArray(sp.getString("tab", "[]"));
                session_key = sp.getString("session_key", "");
                sp.edit().remove("tab").remove("session_key").apply();
                // A stored empty array becomes null, so the queue stays in its empty state.
                if(tab != null && tab.length() < 1){
                    tab = null;
                }
                // Backdates the batch start by 30 seconds, so the restored events are flushed by
                // the first event logged more than 30 seconds after start-up.
                start_save = System.currentTimeMillis() - 30 * 1000;
            }catch (Exception e){}
        }

    }

    /**
     * Creates a key when none exists, which also lets saveOrSendLog record events again after
     * sendAppClose nulled the key.
     */
    public static String getSessionKey() {
        if(instance.session_key != null) return instance.session_key;
        instance.session_key = AppUtils.generateSessionKey();
        return instance.session_key;
    }

    /**
     * Drops the queue and leaves a newly generated key, since the final assignment overwrites the
     * empty string.
     */
    private void clear(){
        tab = null;
        session_key = "";
        session_key = AppUtils.generateSessionKey();
    }


    /**
     * Adds shared fields to src in place; an exception part way through is swallowed and leaves
     * the fields added so far.
     */
    private void generateJson(Context context, JSONObject src, boolean sendBeacons){

        try{
            if(session_key != null)
                src.put("session_key", session_key);

            // Unix time in seconds, e.g. 1700000000123 ms is stored as 1700000000.
            src.put(LogParamName.Date.toString(), System.currentTimeMillis() / 1000L);

            if((Math.abs(lat) > 0.0001 || Math.abs(lon) > 0.0001)) {
                src.put(LogParamName.Lat.toString(), lat);
                src.put(LogParamName.Lon.toString(), lon);
            }

            // Beacon data comes only from a MainActivity context, so calls made with other
            // contexts, such as the application context, omit these fields.
            if(sendBeacons && context instanceof MainActivity) {
                src.put(LogParamName.Beacons.toString(), ((MainActivity) context).getVisibleBeaconsLog());

                long closestBeaconId = ((MainActivity) context).getClosestBeaconId();
                // Closest ids are added only when positive, so 0 or a negative value stands for no
                // closest beacon or section.
                if(closestBeaconId > 0)
                    src.put(LogParamName.ClosestBeaconId.toString(), closestBeaconId);

                long closestSiteSectionId = ((MainActivity) context).getClosestSiteSectionId();
                if(closestSiteSectionId > 0)
                    src.put(LogParamName.ClosestSiteSectionId.toString(), closestSiteSectionId);
            }
        }catch (Exception e){

        }

    }

    /**
     * Each event follows the same steps: enrich it, mirror it to Firebase, append it to the queue,
     * then flush if the batch is old enough.
     */
    private void saveOrSendLog(Context context, JSONObject dst, boolean sendBeacons){

        if(!enabled) return;

        if(session_key == null){
            return;
        }else{
            generateJson(context, dst, sendBeacons);

            if(tab == null) {
                tab = new JSONArray();
                // The batch clock is reset only when a new queue starts, so the 60 second window
                // is measured from the first event of each batch.
                start_save = System.currentTimeMillis();
            }


            AppLog.d(EventLog.class.getSimpleName(), "Add: " + dst.toString());

            sendInFirebase(dst);

            tab.put(dst);

            // Example: batch started at 0 s, events at 10 s and 61 s; the 61 s event is queued
            // first and then sent with the rest of the batch.
            if(System.currentTimeMillis() - start_save > 60 * 1000){
                sendAllLogs(context, false);
            }

        }

    }

    /**
     * Hands the whole queue to WSSendEventLog and clears tab before the asynchronous call, so
     * events logged while the post is in flight start a new batch.
     */
    private void sendAllLogs(Context context, final boolean goesToClose){

        if(tab != null && tab.length() > 0){
            if(MuseumApp.isNetworkAvailable()){
                final JSONArray tmp = tab;
                // Cleared before the async post so the same events are not sent twice by a flush
                // that runs before the callback.
                tab = null;

                AppLog.d(EventLog.class.getSimpleName(), "Send: " + tmp.toString());

                new WSSendEventLog(context, tmp, new WSSendEventLog.SendEventLogListener() {
                    @Override
                    public void eventLogSent(boolean success, JSONArray dotSend) {
                        // On success nothing is done, because the sent events already left tab
                        // before the post started.
                        if(!success){
                            //put the unsent logs back into the queue
                            if(tab == null) {
                                // The returned events become the queue, with the batch start
                                // backdated 30 seconds so a retry happens after about 30 more
                                // seconds of logging.
                                tab = dotSend;
                                start_save = System.currentTimeMillis() - 30 * 1000;
                            }
                            else{
                                // Events logged while the post was in flight already form a new
                                // queue; the returned ones are appended after them, so order is
                                // not preserved.
                                for(int i = 0; i < dotSend.length(); i++){
                                    try {
                                        tab.put(dotSend.get(i));
                                    }catch (Exception e){}
                                }
                            }
                            // When closing, the requeued events are persisted so the constructor
                            // can restore them on the next launch.
                            if(goesToClose){
                                saveToPrefs();
                            }

                        }
                    }
                }).async();
            }else{
                // No network: the events stay in tab, and when closing they are written to
                // preferences instead.
                if(goesToClose) {
                    saveToPrefs();
                }
            }
        }
    }

    /**
     * Only called with a non-empty tab; the session key is saved along with it so restored events
     * keep belonging to their session.
     */
    private void saveToPrefs(){
        Context context = MuseumApp.getAppContext();
        SharedPreferences sp = context.getSharedPreferences("EventLogBeckup", Context.MODE_PRIVATE);
        sp.edit().putString("tab", tab.toString())
                .putString("session_key", session_key)
                .apply();
    }

    /**
     * Builds the same AppClosed event that sendAppClose would log, stamped with the current time,
     * location and beacons, but stores it instead of queueing it.
     */
    private void saveClosePointToPrefs(Context context){
        if(session_key == null) return;
        JSONObject dst;
        try {
            dst = new JSONObject();
            dst.put(LogParamName.Type.toString(), LogEventType.AppClosed.toString());
            // Uses the context passed in, so beacon fields are included only when it is a
            // MainActivity.
            instance.generateJson(context, dst, true);

            Context appcontext = MuseumApp.getAppContext();
            SharedPreferences sp = appcontext.getSharedPreferences("EventLogBeckup", Context.MODE_PRIVATE);
            // Each call overwrites the previous close point, so only the latest snapshot is kept.
            sp.edit().putString("close_point", dst.toString())
                    .apply();
            AppLog.d(EventLog.class.getSimpleName(), "set close_point : "+dst.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Queues a stored close point straight into tab, skipping saveOrSendLog, so it is not sent to
     * Firebase, and it keeps the date and session key it was saved with.
     */
    private void addToSendClosePoint(){
        Context context = MuseumApp.getAppContext();
        SharedPreferences sp = context.getSharedPreferences("EventLogBeckup", Context.MODE_PRIVATE);
        if(sp.contains("close_point")){
            try{
                JSONObject object = new JSONObject(sp.getString("close_point", "{}"));

                if(object != null && object.length() > 0){

                    if(tab == null) {
                        tab = new JSONArray();
                        start_save = System.currentTimeMillis();
                    }

                    AppLog.d(EventLog.class.getSimpleName(), "Add: " + object.toString());

                    tab.put(object);

                    // Removed only after a non-empty object was queued; an empty or unparsable
                    // value stays in preferences.
                    sp.edit().remove("close_point").apply();
                    AppLog.d(EventLog.class.getSimpleName(), "Clean close_point");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses commit rather than apply so the removal is written before returning, and the log line
     * reads back an empty string once it succeeded.
     */
    public static void cleanClosePoint(){
        Context appcontext = MuseumApp.getAppContext();
        SharedPreferences sp = appcontext.getSharedPreferences("EventLogBeckup", Context.MODE_PRIVATE);
        sp.edit().remove("close_point").commit();
        AppLog.d(EventLog.class.getSimpleName(), "Clean close_point : "+sp.getString("close_point", ""));
    }

//--------------------------------------------------------------------------------------------------------------------------------------- <FIREBASE>

    private void sendInFirebase(JSONObject src) {
        // Maps the type value to the event name and each other key to a Bundle parameter; e.g.
        // type "Item Open" becomes event "Item_Open".
        if(mFirebaseAnalytics == null) return;

        try{
            String event = null;
            Bundle params = new Bundle();

            for (final Iterator it = src.keys(); it.hasNext(); ) {
                String key = (String) it.next();

                if(LogParamName.Type.equalsName(key)){
                    // Any run of whitespace becomes underscores, so "Item Audio Listened Duration"
                    // becomes "Item_Audio_Listened_Duration".
                    event = src.getString(key).replaceAll("\\s", "_");
                }else{
                    Object value = src.get(key);
                    if(value instanceof String){
                        params.putString(key, (String) value);
                    }else if(value instanceof Long){
                        params.putLong(key, (Long) value);
                    }else if(value instanceof Integer){
                        // Integer values such as beacon major and minor are stored as longs, so
                        // Firebase gets one integer type.
                        params.putLong(key, (Integer) value);
                    }else if(value instanceof Double){
                        // Float durations reach JSONObject as doubles, so they end up in this
                        // branch.
                        params.putDouble(key, (double) value);
                    }else if(value instanceof JSONObject){
                        params.putString(key, convertJSONObjectToStr((JSONObject) value));
                    }else if(value instanceof JSONArray){
                        // Arrays such as nearest_beacons become lists of strings, with each object
                        // flattened by convertJSONObjectToStr.
                        params.putStringArrayList(key, convertJSONArrayToStr((JSONArray) value));
                    }else{
                        // Values of any other type, such as booleans, are logged and left out of
                        // the Firebase parameters.
                        Log.i("sendInFirebase", "Uncnown : "+key+" -> "+src.get(key)+" ["+src.get(key).getClass().getSimpleName()+"]");
                    }
                }
            }

            Log.i("sendInFirebase", ""+event+" : "+params.toString());
            mFirebaseAnalytics.logEvent(event, params);
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Flattens an object into comma-separated key=value pairs in iterator order, e.g.
     * {"a":1,"b":"x"} gives "a=1,b=x"; nested values are written with String.valueOf.
     */
    private String convertJSONObjectToStr(JSONObject object){
        StringBuilder str = new StringBuilder();
        for (final Iterator it = object.keys(); it.hasNext(); ) {
            try {
                String key = (String) it.next();
                if (str.length() > 0) str.append(",");
                str.append(key);
                str.append("=");
                str.append(String.valueOf(object.get(key)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return str.toString();
    }

    /**
     * A null array gives an empty list; an element that throws is skipped, so the list can be
     * shorter than the array.
     */
    private ArrayList<String> convertJSONArrayToStr(JSONArray array){
        ArrayList<String> list = new ArrayList<>();
        if(array != null){
            for (int i = 0; i < array.length(); i++){
                try {
                    Object object = array.get(i);
                    if (object instanceof JSONObject){
                        list.add(convertJSONObjectToStr((JSONObject) object));
                    }else{
                        list.add(String.valueOf(object));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        return list;
    }
//--------------------------------------------------------------------------------------------------------------------------------------- </FIREBASE>

}
