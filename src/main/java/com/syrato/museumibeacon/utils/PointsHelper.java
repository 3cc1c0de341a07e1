/*
 * Keeps per-app game progress and point totals in SharedPreferences, one file per app id, covering
 * scavenger hunts, treasure-hunt flow items, tour visits and sessions, and an app total set from
 * outside. Each writer stores its raw data together with a derived total under its own key, and
 * getAllPoints adds those totals together. Integer maps are stored as "k=v&k=v" strings, item ids
 * as a ";"-delimited string, and tour data as nested JSON keyed tour, then visitor, then site.
 * Writes use apply, so they reach disk asynchronously.
 */
package com.syrato.museumibeacon.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.syrato.museumibeacon.MuseumApp;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class PointsHelper {
    private static final String PREFS_NAME = "PointsDataHelper_";
    private static final String PREFS_hints_pos = "hints_pos";
    private static final String PREFS_points_map = "points_map";
    private static final String PREFS_scavenger_points = "scavenger_points";

    private static final String PREFS_treasure_hant_points = "treasure_hant_points";
    private static final String PREFS_treasure_hant_flow_items = "treasure_hant_flow_items";
    private static final String PREFS_treasure_hant_flow_points = "treasure_hant_flow_points";

    private static final String PREFS_tours_points = "tours_points";
    private static final String PREFS_tours_info = "tours_info";
    private static final String PREFS_tours_session = "tours_session";

    private static final String PREFS_app_points  = "app_points";

    private static final String PREFS_found_chest = "found_chest";


    /**
     * Uses the current app id, so each app keeps separate progress. The overload below reaches
     * another app's file.
     */
    private static SharedPreferences getPrefs(){
        return MuseumApp.getAppContext().getSharedPreferences(PREFS_NAME + MuseumApp.getAppId(), Context.MODE_PRIVATE);
    }
    private static SharedPreferences getPrefs(int appId){
        return MuseumApp.getAppContext().getSharedPreferences(PREFS_NAME + appId, Context.MODE_PRIVATE);
    }

    /**
     * The scavenger total is the sum of all pointsMap values; for example, {1=5, 2=10} stores 15.
     */
    public static void setScavengerHuntFragment(HashMap<Integer, Integer> hintsPos, HashMap<Integer, Integer> pointsMap){
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(PREFS_hints_pos, encode(hintsPos));
        editor.putString(PREFS_points_map, encode(pointsMap));

        int fullPoints = 0;
        for (Integer i: pointsMap.keySet()) {
            fullPoints += pointsMap.get(i);
        }
        editor.putInt(PREFS_scavenger_points,fullPoints);

        editor.apply();
    }
    /**
     * Both maps are cleared and then refilled. When nothing is stored, the empty string fails to
     * parse, so the maps stay empty.
     */
    public static void getScavengerHuntFragment(HashMap<Integer, Integer> hintsPos, HashMap<Integer, Integer> pointsMap){
        SharedPreferences prefs = getPrefs();
        decode(prefs.getString(PREFS_hints_pos,""), hintsPos);
        decode(prefs.getString(PREFS_points_map,""), pointsMap);
    }

    /**
     * Ids are kept as ";a;b;", so wrapping the id in delimiters stops 1 from matching 12.
     */
    public static boolean foundedTreasureHuntFlowItem(long itemId){
        SharedPreferences prefs = getPrefs();
        String s = prefs.getString(PREFS_treasure_hant_flow_items,";");
        return s.indexOf(";" + itemId + ";") >= 0;
    }

    /**
     * Each ';' after position 0 ends one stored id and adds 10 points; for example, ";5;7;" gives
     * 20. Adding an id that is already stored changes nothing but rewrites the same values.
     */
    public static void addTreasureHuntFlowItem(long itemId){
        SharedPreferences prefs = getPrefs();
        String items = prefs.getString(PREFS_treasure_hant_flow_items,";");
        if (items.indexOf(";" + itemId +";") < 0)
            items += itemId + ";";

        int count = 0;
        for (int i = 1; i < items.length(); i++)
            if (items.charAt(i) == ';')
                count += 10;

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PREFS_treasure_hant_flow_items, items);
        editor.putInt(PREFS_treasure_hant_flow_points, count);
        editor.apply();
    }

    /**
     * True only when a session exists for this tour and this visitor; a stored value that cannot
     * be parsed gives false.
     */
    public static boolean hasTourSession(long visitorId, long siteToId){
        try{
            JSONObject main = new JSONObject(getPrefs().getString(PREFS_tours_session, "{}"));
            String tourId = String.valueOf(siteToId);

            if(main.has(tourId)){
                JSONObject tourSession = main.getJSONObject(tourId);
                return tourSession.has(String.valueOf(visitorId));
            }
        }catch (Exception error){
            error.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the stored session key, or creates one with AppUtils.generateSessionKey and stores
     * it at once, so later calls return the same key. If parsing fails the result is "".
     */
    public static String getTourSession(long visitorId, long siteToId){
        String session = "";
        try{
            JSONObject main = new JSONObject(getPrefs().getString(PREFS_tours_session, "{}"));
            String tourId = String.valueOf(siteToId);
            String visitor = String.valueOf(visitorId);

            JSONObject visitorsSessions;
            if(main.has(tourId))
                visitorsSessions = main.getJSONObject(tourId);
            else{
                visitorsSessions = new JSONObject();
                main.put(tourId,visitorsSessions);
            }

            if(visitorsSessions.has(visitor))
                session = visitorsSessions.getString(visitor);
            else{
                session = AppUtils.generateSessionKey();
                visitorsSessions.put(visitor,session);

                getPrefs().edit().putString(PREFS_tours_session, main.toString()).apply();
            }
        }catch (Exception error){
            error.printStackTrace();
        }
        return session;
    }

    /**
     * Counts the sites recorded for this visitor in this tour.
     */
    public static int getTourItemVisitedCount(int visitorId, int siteToId){
        try{
            JSONObject main = new JSONObject(getPrefs().getString(PREFS_tours_info, "{}"));
            String tourId = String.valueOf(siteToId);

            if(main.has(tourId)){
                JSONObject tourInformation = main.getJSONObject(tourId);
                if(tourInformation.has(String.valueOf(visitorId))){
                    JSONObject visitorData = tourInformation.getJSONObject(String.valueOf(visitorId));
                    return visitorData.length();
                }
            }
        }catch (Exception error){
            error.printStackTrace();
        }
        return 0;
    }

    /**
     * The stored value is the previousId saved by setTourItemVisited; 0 is returned when the site
     * is absent.
     */
    public static int getTourItemVisited(int visitorId, int siteToId, int siteId){
        try{
            JSONObject main = new JSONObject(getPrefs().getString(PREFS_tours_info, "{}"));
            String tourId = String.valueOf(siteToId);

            if(main.has(tourId)){
                JSONObject tourInformation = main.getJSONObject(tourId);
                if(tourInformation.has(String.valueOf(visitorId))){
                    JSONObject visitorData = tourInformation.getJSONObject(String.valueOf(visitorId));
                    if(visitorData.has(String.valueOf(siteId)))
                        return visitorData.getInt(String.valueOf(siteId));
                }
            }
        }catch (Exception error){
            error.printStackTrace();
        }
        return 0;
    }

    /**
     * Records a site only the first time, storing previousId, and returns true only then. After a
     * new record it recounts the tour total across every tour and visitor, counting entries whose
     * value is above 0. For example, values 4, 0 and 7 give 2 points.
     */
    public static boolean setTourItemVisited(int visitorId, int tourId, int siteId, int previousId){
        boolean hasSite = false;
        try{
            JSONObject main = new JSONObject(getPrefs().getString(PREFS_tours_info, "{}"));
            String tourSiteId = String.valueOf(tourId);
            String visitor = String.valueOf(visitorId);
            String site = String.valueOf(siteId);

            JSONObject tourInformation;
            if(main.has(tourSiteId))
                tourInformation = main.getJSONObject(tourSiteId);
            else{
                tourInformation = new JSONObject();
                main.put(tourSiteId,tourInformation);
            }

            JSONObject visitorData;
            if(tourInformation.has(visitor))
                visitorData = tourInformation.getJSONObject(visitor);
            else{
                visitorData = new JSONObject();
                tourInformation.put(visitor,visitorData);
            }

            hasSite = !visitorData.has(site);

            if(hasSite)
                visitorData.put(site,previousId);

            int points = 0;
            if(hasSite){
                // The snapshot is taken after the new site was put, so it is included in what gets
                // saved.
                String mainS = main.toString();

                Iterator<String> tourIds = main.keys();
                while(tourIds.hasNext()){
                    JSONObject tourD = main.getJSONObject(tourIds.next());
                    Iterator<String> visitorIds = tourD.keys();
                    while(visitorIds.hasNext()){
                        JSONObject visitorD = tourD.getJSONObject(visitorIds.next());
                        Iterator<String> siteIds = visitorD.keys();
                        while(siteIds.hasNext()){
                            int pointsCount = visitorD.getInt(siteIds.next());
                            if(pointsCount > 0)
                                points++;
                        }
                    }
                }
                getPrefs().edit().putString(PREFS_tours_info,mainS).putInt(PREFS_tours_points, points).apply();
            }

        }catch (Exception error){
            error.printStackTrace();
        }
        return hasSite;
    }

    public static int getToursPoints(){
        SharedPreferences prefs = getPrefs();
        int count = 0;
        try {
            count += prefs.getInt(PREFS_tours_points, 0);
        }catch (Exception error){
            error.printStackTrace();
        }
        return count;
    }

    /**
     * Set the local storage points count for some app
     * @param appId app identificator
     * @param pointsCount points count
     */
    public static void setAppPoints(int appId, int pointsCount){
        // Writes into the file of the given appId, which getAllPoints reads only when that id is
        // the current app.
        SharedPreferences.Editor editor = getPrefs(appId).edit();
        editor.putInt(PREFS_app_points,pointsCount);
        editor.apply();
    }


    /**
     * Clears every key for the current app, including tour session keys, so getTourSession creates
     * new keys afterwards.
     */
    public static void clearAllPoints(){
        SharedPreferences prefs = getPrefs();
        try {
            prefs.edit().clear().apply();
        }catch (Exception error){
            error.printStackTrace();
        }
    }

    /**
     * Sums five stored totals, and a missing key counts as 0. Each read has its own try, so a
     * value stored under a non-int type is skipped without losing the others.
     */
    public static int getAllPoints(){
        SharedPreferences prefs = getPrefs();
        int points = 0;
        try {
            points += prefs.getInt(PREFS_scavenger_points, 0);
        }catch (Exception error){
            error.printStackTrace();
        }

        try {
            points += prefs.getInt(PREFS_treasure_hant_points, 0);
        }catch (Exception error){
            error.printStackTrace();
        }
        try {
            points += prefs.getInt(PREFS_treasure_hant_flow_points, 0);
        }catch (Exception error){
            error.printStackTrace();
        }

        try {
            points += prefs.getInt(PREFS_app_points, 0);
        }catch (Exception error){
            error.printStackTrace();
        }

        try {
            points += prefs.getInt(PREFS_tours_points, 0);
        }catch (Exception error){
            error.printStackTrace();
        }
        return points;
    }

    /**
     * Pairs that fail to split or parse are skipped one by one, so one bad pair does not drop the
     * rest.
     */
    private static void decode(String query, Map<Integer, Integer> params) {
        params.clear();
        String[] pairs = query.split("&");
        for (String pair : pairs) {
            try {
                String[] keyValue = pair.split("=");
                params.put(Integer.parseInt(keyValue[0]), Integer.parseInt(keyValue[1]));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Pairs follow the map's iteration order. An empty map gives "", which decode turns back into
     * an empty map.
     */
    private static String encode(Map<Integer, Integer> params) {
        StringBuilder sb = new StringBuilder();
        for (Integer pair : params.keySet()) {
            long key = pair;
            if (sb.length() > 0)
                sb.append("&");
            sb.append(key).append("=").append(params.get(pair));
        }
        return sb.toString();
    }
}
