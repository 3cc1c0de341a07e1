/*
 * Loads the museum app's configuration from the server and serves it to the rest of the app
 * through static getters. Each instance requests "app/<app id>" through WSBase and marks a load as
 * in progress. A successful response replaces the shared static JSON, is saved to
 * SharedPreferences and applies the museum time zone. Every static getter first calls
 * getWsAppJson(), which fills the shared JSON from the saved copy when nothing is in memory yet,
 * so values from the last run are available before a fresh request finishes. The getters build
 * entity lists for home tabs, menus, opening hours, explore options, AR SDKs, the geo map overlay,
 * languages and cams, and they drop features whose hide_* flag is set.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.syrato.museumibeacon.MuseumApp;
import com.syrato.museumibeacon.entities.AREntity;
import com.syrato.museumibeacon.entities.ExploreEntity;
import com.syrato.museumibeacon.entities.GeoMapOverlayEntity;
import com.syrato.museumibeacon.entities.HomePageTabEntity;
import com.syrato.museumibeacon.entities.MainMenuEntity;
import com.syrato.museumibeacon.entities.OpeningHoursEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WSApp extends WSBase {
    /**
     * Private preferences file that holds the last raw app response; deserializeResponse() clears
     * the whole file before writing, so nothing else should be kept in it.
     */
    private static final String PREFERENCE_FILE_NAME = "App_Prefs";

    /**
     * Optional callback that receives true after a response and false after an error; it may be
     * null.
     */
    private WSAppResponse listener;
    /**
     * Size tier chosen from the screen width in the constructor: 1 below 640 px, 2 below 960 px, 3
     * otherwise.
     */
    private int image_size = 1;

    /**
     * Keys of the app configuration JSON, passed to the static getters such as getParametr() and
     * getBooleanParametr(). Some constants share one key: name and app_name both read "name", and
     * geo_latitude/latitude and geo_longitude/longitude read the same fields.
     */
    public static final String name = "name";
    public static final String code = "code";
    public static final String version = "android_version";
    public static final String uuid = "uuid";
    public static final String exhibits_name = "exhibits_name";
    public static final String map_mode_name = "map_mode_name";
    public static final String info_name = "info_name";
    public static final String tours_name = "tours_name";
    public static final String staff_pick_name = "staff_pick_name";
    public static final String assistance_image_text = "assistance_image_text";
    public static final String scavenger_hunt_image_text = "scavenger_hunt_image_text";
    public static final String treasure_hunt_image_text = "treasure_hunt_image_text";
    public static final String informed_image_text = "informed_image_text";
    public static final String what_is_nearby_image_text = "what_is_nearby_image_text";
    public static final String privacy_policy = "privacy_policy";
    public static final String terms_of_service = "terms_of_service";
    public static final String hours_description = "hours_description";
    public static final String languages = "languages";
    public static final String calendar_url = "calendar_url";
    public static final String item_single = "item_single";
    public static final String level_name = "level_name";
    public static final String level_name_plural = "level_name_plural";
    public static final String section_name = "section_name";
    public static final String section_name_plural = "section_name_plural";
    public static final String item_name_plural = "item_name_plural";
    public static final String category_name = "category_name";
    public static final String scavenger_hunt_name = "scavenger_hunt_name";
    public static final String scavenger_hunt_intro = "scavenger_hunt_intro";
    public static final String scavenger_hunt_congrats = "scavenger_hunt_congrats";
    public static final String treasure_hunt_name = "treasure_hunt_name";
    public static final String treasure_hunt_intro = "treasure_hunt_intro";
    public static final String geo_latitude = "latitude";
    public static final String geo_longitude = "longitude";
    public static final String latitude = "latitude";
    public static final String longitude = "longitude";
    public static final String geo_radius = "geo_radius";
    /**
     * Private because only getOpeningHours() reads this key and turns it into an
     * OpeningHoursEntity.
     */
    private static final String opening_hours = "opening_hours";
    public static final String scavenger_hunt = "scavenger_hunt";

    public static final String app_name = "name";
    public static final String no_beacons = "no_beacons";
    public static final String cam_array_size = "cam_array_size";
    public static final String cam_name = "cam_name";
    public static final String cam_url = "cam_url";
    public static final String cams_name = "cams_name";
    public static final String show_user_location = "show_user_location";
    public static final String add_geo_map_to_section_list = "add_geo_map_to_section_list";
    public static final String show_ar_in_virtual_tour = "show_ar_in_virtual_tour";
    public static final String supports_video = "supports_video";
    public static final String hardcoded_animation = "hardcoded_animation";
    public static final String has_opening_hours = "has_opening_hours";
    public static final String supports_360_panorama_photos = "supports_360_panorama_photos";

    public static final String wifi_ssid = "wifi_ssid";
    public static final String proximity_range_radius = "proximity_range_radius";
    public static final String in_range_time = "in_range_time";
    public static final String at_museum_home_page_type = "at_museum_home_page_type";
    public static final String augmented_reality_name = "augmented_reality_name";
    public static final String timezone = "timezone";

    /**
     * Feature switches: isHided() maps menu and tab feature codes to these keys and reads them as
     * booleans that default to false.
     */
    public static final String hide_member_login = "hide_member_login";
    public static final String hide_collections = "hide_collections";
    public static final String hide_hours = "hide_hours";
    public static final String hide_selfie_filters = "hide_selfie_filters";
    public static final String hide_exhibits = "hide_exhibits";
    public static final String hide_scan_mode = "hide_scan_mode";
    public static final String hide_tours = "hide_tours";
    public static final String hide_augmented_reality = "hide_augmented_reality";
    public static final String hide_maps = "hide_maps";
    public static final String hide_nearby = "hide_nearby";
    public static final String hide_nearby_sensitivity = "hide_nearby_sensitivity";
    public static final String hide_find_my_car = "hide_find_my_car";
    public static final String hide_photo_filters = "hide_photo_filters";
    public static final String hide_explore = "hide_explore";
    public static final String hide_step_counter = "hide_step_counter";
    public static final String hide_gifts = "hide_gifts";
    public static final String hide_staff_picks = "hide_staff_picks";
    public static final String hide_event_calendar = "hide_event_calendar";
    public static final String hide_sponsors = "hide_sponsors";
    public static final String hide_about = "hide_about";
    public static final String hide_announcements = "hide_announcements";
    public static final String hide_dine = "hide_dine";
    public static final String hide_dine_gift = "hide_dine_gift";
    public static final String hide_favorites = "hide_favorites";
    public static final String show_treasure_hunt = "show_treasure_hunt";
    public static final String hide_virtual_tour = "hide_virtual_tour";
    public static final String hide_info = "hide_info";
    public static final String hide_games = "hide_games";
    public static final String hide_forum = "hide_forum";
    public static final String hide_forum_commenting = "hide_forum_commenting";
    public static final String hide_forum_posting = "hide_forum_posting";
    public static final String hide_notifications = "hide_notifications";
    public static final String hide_today_activities = "hide_today_activities";
    public static final String enable_at_museum_geo_fence = "enable_at_museum_geo_fence";
    public static final String out_of_range_time = "out_of_range_time";
    public static final String switch_to_speaker_after_ear = "switch_to_speaker_after_ear";
    /**
     * These two keys carry a "droid_" prefix in the JSON, so the key text differs from the
     * constant name.
     */
    public static final String max_rssi_adjustment = "droid_max_rssi_adjustment";
    public static final String distance_adjustment = "droid_distance_adjustment";
    public static final String distance_algorithm = "distance_algorithm";

    public static final String catalog_sections_image = "catalog_sections_image";
    public static final String catalog_exhibits_image = "catalog_exhibits_image";
    public static final String today_activities = "today_activities";
    public static final String today_activities_image = "today_activities_image";


    /***********EXPLORE View****************/
    public static final String gifts_name = "gifts_name";
    /**
     * Keys used by getExploreEntity(), getGeoMapOverlay(), getHomeTabs(), getAllMainManuRows() and
     * getArSDKs().
     */
    public static final String favorites_name = "favorites_name";
    public static final String explore_page_options = "explore_page_options";
    public static final String explore_name = "explore_name";
    public static final String geo_map_overlay = "geo_map_overlay";
    public static final String home_page_tabs = "home_page_tabs";
    public static final String main_menu = "main_menu";
    public static final String dining_name = "dining_name";
    public static final String dine_gift_name = "dine_gift_name";
    public static final String ar_sdks = "ar_sdks";

    public static final String share_email_subject_line_text = "share_email_subject_line_text";
    public static final String share_email_body_text = "share_email_body_text";
    public static final String become_member_name = "become_member_name";
    public static final String store_name = "store_name";

    public static final String virtual_tour_photo_gif = "virtual_tour_photo_gif";
    public static final String store_url = "store_url";

    public static final String buy_tickets_url = "buy_tickets_url";
    public static final String membership_url = "membership_url";
    public static final String donation_url = "donation_url";
    public static final String weather_url = "weather_url";
    public static final String virtual_reality_name = "virtual_reality_name";
    public static final String youtube_id = "youtube_id";

    public static final String tours_name_plural = "tours_name_plural";

    /**
     * Configuration shared by every caller. A response sets it, or getWsAppJson() reads it from
     * preferences, and it is an empty object when neither source had data.
     */
    private static JSONObject wsAppJson;
    /**
     * Nonzero while a request started by a constructor has no response yet. deserializeResponse()
     * and deserializeError() set it back to 0, and mustUpdate() reads it.
     */
    private static long start_loading;
    /**
     * Time of the last successful response in milliseconds; 0 until one arrives, which makes
     * mustUpdate() return true.
     */
    private static long last_updated;

    /**
     * Cached value of the "code" key; getCode() reads it again while it is null or empty.
     */
    private static String app_code = "";



    /**
     * App id read at construction and compared in deserializeResponse() to decide whether to flag
     * the app as loaded.
     */
    private int readed_app_id;

    public WSApp(Context context) {
        this(context, null);
    }

    public WSApp(Context context, WSAppResponse listener) {
        // The request path is "app/" followed by the current app id, for example "app/49".
        super(context, "app" + "/" + MuseumApp.getAppId());
        readed_app_id = MuseumApp.getAppId();
        // The width tier is picked from the pixel width: a 720 px wide screen fails the first test
        // and passes the second, giving image_size 2.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int viewWidth = metrics.widthPixels;
        if(viewWidth < 640){
            image_size = 1;
        }else if(viewWidth < 960){
            image_size = 2;
        } else{
            image_size = 3;
        }
        this.listener = listener;
        // Every new instance marks a load as in progress, so mustUpdate() returns false until a
        // response or an error is deserialized.
        start_loading = System.currentTimeMillis();
    }


    /**
     * Returns false while a request is pending, true when nothing has loaded yet, and otherwise
     * true only if the last response is more than 30000 ms (30 s) old. For example, a response 45
     * s ago gives true and one 10 s ago gives false.
     */
    public static boolean mustUpdate() {
        if (start_loading > 0) {
            return false;
        }
        if (last_updated > 0) {
            return (System.currentTimeMillis() - last_updated) > 30000;
        }
        return true;
    }


    /**
     * Runs when the request succeeds. It swaps in the new JSON, saves the raw text, applies the
     * time zone, clears the loading mark, records the update time and then notifies the listener.
     */
    @Override
    protected void deserializeResponse() {
        // Assigned first so that the listener and any static getter it calls already see the new
        // data.
        wsAppJson = jsonResponse;
        SharedPreferences prefs = getContext().getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor edit = prefs.edit();
        // Clearing drops every key in the preferences file, so only the fresh response remains.
        edit.clear();
        edit.putString("wsAppJson", responseString);
        if (jsonResponse.has("timezone")) {
            try {
                // A "timezone" object whose "name" is a time zone ID becomes the app's default
                // time zone. An empty name is skipped, and any exception here is swallowed so the
                // response is still saved.
                JSONObject timezone = getJSONObject(jsonResponse, "timezone");
                String tz_name = getStr(timezone, "name");
                if (tz_name != null && tz_name.length() > 0) {
                    MuseumApp.setDefaultTimeZone(TimeZone.getTimeZone(tz_name));
                }
            } catch (Exception e) {
            }

        }
        // commit() writes synchronously and returns whether it succeeded; the log line only
        // appears on success.
        if (edit.commit()) {
            Log.e("WSApp", "saved");
        }
        // Clearing the mark and setting last_updated makes mustUpdate() return true again only
        // after 30 s.
        start_loading = 0;
        last_updated = System.currentTimeMillis();
        if (listener != null) {
            listener.appResponse(true);
        }
        // Only the app id 49 sets the app-wide loaded flag; other ids leave it unchanged.
        if(readed_app_id == 49){
            MuseumApp.setWsAppLoaded(true);
        }
    }

    /**
     * Lazy loader used by every static getter. It does work only while wsAppJson is null and
     * afterwards always leaves it non-null, so later code calls has() and isNull() on it without a
     * check.
     */
    public static void getWsAppJson(){
        if (wsAppJson == null) {
            SharedPreferences prefs = MuseumApp.getAppContext().getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
            String json = prefs.getString("wsAppJson", null);
            // Text of two characters or fewer, such as "{}", is treated as no saved data, and text
            // that fails to parse is ignored.
            if (json != null && json.length() > 2) {
                try {
                    wsAppJson = new JSONObject(json);
                } catch (Exception e) {
                }
            }
            // Applies the saved time zone in the same way as deserializeResponse(), so the zone is
            // restored at startup before any new response.
            if(wsAppJson != null && wsAppJson.has("timezone")) {
                try {
                    JSONObject timezone = getJSONObject(wsAppJson, "timezone");
                    String tz_name = getStr(timezone, "name");
                    if(tz_name != null && tz_name.length()>0){
                        MuseumApp.setDefaultTimeZone(TimeZone.getTimeZone(tz_name));
                    }
                }catch (Exception e){}
            }
            // The empty fallback makes every getter return its default or an empty result until a
            // response arrives.
            if (wsAppJson == null) {
                wsAppJson = new JSONObject();
            }

            Log.e("WSApp", "getWsAppJson() updated " + ((wsAppJson != null) ? " Size:" + wsAppJson.length() : "wsAppJson=null"));
        }
    }


    /**
     * Runs when the request fails. It clears the loading mark so mustUpdate() can allow a retry,
     * but leaves last_updated and the cached JSON unchanged.
     */
    @Override
    protected void deserializeError() {
        start_loading = 0;
        if (listener != null) {
            listener.appResponse(false);
        }
    }

    /**
     * Picks the first present size from "original", "full", "big_retina" and "normal_retina", in
     * that order, from the image object stored under name. It returns "" when the key is missing,
     * null or holds none of these sizes, and it prints any exception and keeps what was assigned
     * so far.
     */
    private String getImageURL(JSONObject json, String name) {
        String res = "";
        if (json.has(name) && !json.isNull(name)) {
            try {
                JSONObject app_image = json.getJSONObject(name);
                if (app_image.has("original")) {
                    res = getStr(app_image, "original");
                } else if (app_image.has("full")) {
                    res = getStr(app_image, "full");
                } else {
                    if (app_image.has("big_retina")) {
                        res = getStr(app_image, "big_retina");
                    } else {
                        if (app_image.has("normal_retina")) {
                            res = getStr(app_image, "normal_retina");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    /**
     * Treats each param as a configuration key, looks up its value with getParametr() and passes
     * the values to String.format. For example, format("%s of %s", item_single, level_name) fills
     * in the stored values of those two keys. More than five params returns the format text
     * unchanged.
     */
    public static String format(String format, String ... params){
        if(params.length == 0) return format;
        if(params.length == 1) return String.format(format, getParametr(params[0]));
        if(params.length == 2) return String.format(format, getParametr(params[0]), getParametr(params[1]));
        if(params.length == 3) return String.format(format, getParametr(params[0]), getParametr(params[1]), getParametr(params[2]));
        if(params.length == 4) return String.format(format, getParametr(params[0]), getParametr(params[1]), getParametr(params[2]), getParametr(params[3]));
        if(params.length == 5) return String.format(format, getParametr(params[0]), getParametr(params[1]), getParametr(params[2]), getParametr(params[3]), getParametr(params[4]));
        return format;
    }


    /**
     * The static getters below all load the cache first and then delegate to the WSBase helpers,
     * using the given default where one is passed.
     */
    public static JSONObject getJsonParametr(String parametr) {
        getWsAppJson();
        return getJSONObject(wsAppJson, parametr);
    }

    public static boolean hasParametr(String parametr) {
        getWsAppJson();
        return (wsAppJson.has(parametr) && !wsAppJson.isNull(parametr));
    }

    public static String getParametr(String parametr) {
        getWsAppJson();
        return getStr(wsAppJson, parametr);
    }

    public static String getParametr(String parametr, String def) {
        getWsAppJson();
        return getStr(wsAppJson, parametr,def);
    }

    public static int getIntParametr(String parametr,int def) {
        getWsAppJson();
        return getInt(wsAppJson, parametr, def);
    }

    public static double getDoubleParametr(String parametr, double def) {
        getWsAppJson();
        return getDouble(wsAppJson, parametr,def);
    }

    /**
     * A missing flag reads as false, which is how isHided() treats features whose hide_* key is
     * absent.
     */
    public static boolean getBooleanParametr(String parametr) {
        getWsAppJson();
        return getBool(wsAppJson, parametr, false);
    }

    public static boolean getBooleanParametr(String parametr, boolean def) {
        getWsAppJson();
        return getBool(wsAppJson, parametr, def);
    }

    /**
     * Static twin of getImageURL() that reads the shared configuration, with the same order of
     * preference and the same "" result when no image is found.
     */
    public static String getImageParametr(String name) {
        String res = "";
        getWsAppJson();
        if (wsAppJson.has(name) && !wsAppJson.isNull(name)) {
            try {
                JSONObject app_image = wsAppJson.getJSONObject(name);
                if (app_image.has("original")) {
                    res = getStr(app_image, "original");
                } else if (app_image.has("full")) {
                    res = getStr(app_image, "full");
                } else {
                    if (app_image.has("big_retina")) {
                        res = getStr(app_image, "big_retina");
                    } else {
                        if (app_image.has("normal_retina")) {
                            res = getStr(app_image, "normal_retina");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    /**
     * Builds weekly hours from the "normal" array (day, start_time, end_time) and date exceptions
     * from the "special" array (closed, date, times). A missing opening_hours key yields an empty
     * entity rather than null.
     */
    public static OpeningHoursEntity getOpeningHours() {
        getWsAppJson();
        try {
            JSONObject opening_hours;
            opening_hours = getJSONObject(wsAppJson, WSApp.opening_hours);
            if (opening_hours == null) {
                opening_hours = new JSONObject();
            }
            OpeningHoursEntity openingHoursEntity = new OpeningHoursEntity();
            if (opening_hours.has("normal")) {
                JSONArray normal = getJSONArray(opening_hours, "normal");
                // Each entry is parsed on its own, so a malformed day is printed and skipped while
                // the rest still load.
                for (int i = 0; i < normal.length(); i++) {
                    try {
                        JSONObject hour = normal.getJSONObject(i);
                        openingHoursEntity.setTimes(getInt(hour, "day"), getStr(hour, "start_time"), getStr(hour, "end_time"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (opening_hours.has("special")) {
                JSONArray special = getJSONArray(opening_hours, "special");
                for (int i = 0; i < special.length(); i++) {
                    try {
                        JSONObject hour = special.getJSONObject(i);
                        openingHoursEntity.addSpecial(new OpeningHoursEntity.SpecialHour(getBool(hour, "closed"), getStr(hour, "date"), getStr(hour, "start_time"), getStr(hour, "end_time")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return openingHoursEntity;
        } catch (Exception e) {

        }
        // Reached only when an exception escapes the per-entry handlers, for example while reading
        // the arrays themselves.
        return null;
    }

    public static ArrayList<HomePageTabEntity> getHomePageAtMuseumTabs(){
       return getHomeTabs(1);
    }

    public static ArrayList<HomePageTabEntity> getHomePageNotAtMuseumTabs(){
        return getHomeTabs(2);
    }

    // place: 1 = at museum, 2 = not at museum
    private static ArrayList<HomePageTabEntity> getHomeTabs(int place){
        // A tab is kept only if its at_museum or not_at_museum flag is true for the requested
        // place. Its name comes from the matching at_museum_name or not_at_museum_name.
        getWsAppJson();
        ArrayList<HomePageTabEntity> list = new ArrayList<>();
        try {
            JSONArray home_page_tabs = getJSONArray(wsAppJson, WSApp.home_page_tabs);
            if (home_page_tabs != null) {
                for (int i = 0; i < home_page_tabs.length(); i++) {
                    try {
                        JSONObject tab = home_page_tabs.getJSONObject(i);
                        if (   (place == 1 && tab.has("at_museum") && tab.getBoolean("at_museum"))
                                || (place == 2 && tab.has("not_at_museum") && tab.getBoolean("not_at_museum"))) {
                            HomePageTabEntity home_page_tab = new HomePageTabEntity();
                            // "code" and "order" are read with throwing getters, so a tab missing
                            // either one is printed and left out of the list.
                            home_page_tab.setCode(tab.getString("code"));
                            if (place == 1 && tab.has("at_museum_name")) {
                                home_page_tab.setName(tab.getString("at_museum_name"));
                            }
                            if (place == 2 && tab.has("not_at_museum_name")) {
                                home_page_tab.setName(tab.getString("not_at_museum_name"));
                            }
                            if (tab.has("icon")) {
                                home_page_tab.setIcon(getOryginalResource(tab, "icon"));
                            }
                            if (tab.has("at_museum_icon")) {
                                home_page_tab.setAt_museum_icon(getOryginalResource(tab, "at_museum_icon"));
                            }
                            if (tab.has("target")) {
                                JSONObject target = getJSONObject(tab, "target");
                                home_page_tab.setTarget_id(getInt(target,"id"));
                                home_page_tab.setTarget_name(getStr(target,"name"));
                            }
                            home_page_tab.setOrder(tab.getInt("order"));
                            // A tab whose code maps to a hide_* flag that is true is dropped,
                            // using the same feature codes as the main menu.
                            if(!isHided(home_page_tab.getCode())) {
                                list.add(home_page_tab);
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        Collections.sort(list, new Comparator<HomePageTabEntity>() {
            @Override
            public int compare(HomePageTabEntity t1, HomePageTabEntity t2) {
                // Sorts in ascending "order"; the comparator never returns 0, so the relative
                // position of tabs with equal order is not defined by this code.
                return (t1.getOrder() < t2.getOrder())? -1 : 1;
            }
        });
        return list;
    }

    /**
     * Rows flagged more_menu are kept out of the main menu. If at least one exists, a single entry
     * with feature "more" is added at the end to open them.
     */
    public static ArrayList<MainMenuEntity> getMainManu(){
        boolean has_more_menu = false;
        ArrayList<MainMenuEntity> main_menu = new ArrayList<>();
        ArrayList<MainMenuEntity> list = getAllMainManuRows();
        for(MainMenuEntity entity : list){
            if(entity.isMoreMenu()){
                has_more_menu = true;
            }else{
                main_menu.add(entity);
            }
        }
        if(has_more_menu){
            MainMenuEntity more = new MainMenuEntity();
            more.setFeature("more");
            main_menu.add(more);
        }
        return main_menu;
    }

    /**
     * Returns only the rows flagged more_menu, in JSON order. It is the counterpart of
     * getMainManu() and re-parses the JSON on each call.
     */
    public static ArrayList<MainMenuEntity> getMoreManu(){
        ArrayList<MainMenuEntity> more_menu = new ArrayList<>();
        ArrayList<MainMenuEntity> list = getAllMainManuRows();
        for(MainMenuEntity entity : list){
            if(entity.isMoreMenu()){
                more_menu.add(entity);
            }
        }
        return more_menu;
    }

    /**
     * Reads "main_menu" through getStr() with the default "[]" and parses that text as a JSON
     * array. Each row takes feature, names, the more_menu flag and an optional original-size icon.
     */
    public static ArrayList<MainMenuEntity> getAllMainManuRows(){
        getWsAppJson();
        ArrayList<MainMenuEntity> list = new ArrayList<>();
        JSONArray main_menu;
        if (wsAppJson.has("main_menu")) {
            try {
                main_menu = new JSONArray(getStr(wsAppJson, "main_menu","[]"));
                for (int i = 0; i < main_menu.length(); i++) {
                    try {
                        JSONObject tab = main_menu.getJSONObject(i);
                    MainMenuEntity row = new MainMenuEntity();
                        row.setFeature(getStr(tab,"feature"));
                        row.setName(getStr(tab,"name"));
                        row.setButtonName(getStr(tab,"button_name"));
                        row.setNamePlural(getStr(tab,"name_plural"));
                        row.setMoreMenu(getBool(tab,"more_menu"));
                    if(tab.has("icon")){
                        row.setIcon(getOryginalResource(tab,"icon"));
                    }
                    // Hidden features are left out here, so both getMainManu() and getMoreManu()
                    // never show them.
                    if(isHided(row.getFeature())){
                        continue;
                    }
                    list.add(row);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                    e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Maps a menu or tab feature code to its hide_* key and returns that boolean flag. Unknown
     * codes, such as "more", are never hidden. The argument must not be null, because a switch on
     * a null String throws NullPointerException.
     */
    static boolean isHided(String feature){
        String parametr = null;
        switch (feature){
            case "explore":
                parametr = WSApp.hide_explore;
                break;
            case "today-activities":
                parametr = WSApp.hide_today_activities;
                break;
            case "nearby":
                parametr = WSApp.hide_nearby;
                break;
            case "exhibitions":
                parametr = WSApp.hide_exhibits;
                break;
            case "tours":
                parametr = WSApp.hide_tours;
                break;
            case "dining":
                parametr = WSApp.hide_dine;
                break;
            case "gifts":
                parametr = WSApp.hide_gifts;
                break;
            case "events":
                parametr = WSApp.hide_event_calendar;
                break;
            case "hours":
                parametr = WSApp.hide_hours;
                break;
            case "infos":
                parametr = WSApp.hide_info;
                break;
            case "staff-picks":
                parametr = WSApp.hide_staff_picks;
                break;
            case "games":
                parametr = WSApp.hide_games;
                break;
            case "sponsors":
                parametr = WSApp.hide_sponsors;
                break;
            case "forum":
                parametr = WSApp.hide_forum;
                break;
            case "about":
                parametr = WSApp.hide_about;
                break;
            case "augmented-reality":
                parametr = WSApp.hide_augmented_reality;
                break;
            case "step-counter":
                parametr = WSApp.hide_step_counter;
                break;
            case "find-my-car":
                parametr = WSApp.hide_find_my_car;
                break;
            case "collections":
                parametr = WSApp.hide_collections;
                break;
            case "announcements":
                parametr = WSApp.hide_announcements;
                break;
            case "favorites":
                parametr = WSApp.hide_favorites;
                break;
        }
        if(parametr != null) {
            return WSApp.getBooleanParametr(parametr);
        }
        return false;
    }

    /**
     * Builds one ExploreEntity per explore_page_options element from its name, feature and image.
     * The try surrounds the whole loop, so the first bad element ends parsing and only the entries
     * before it are returned.
     */
    public static ArrayList<ExploreEntity> getExploreEntity() {
        getWsAppJson();
        ArrayList<ExploreEntity> list = new ArrayList<>();
        try {
            JSONArray options = getJSONArray(wsAppJson, WSApp.explore_page_options);
            if (options != null) {
                for (int i = 0; i < options.length(); i++) {
                    JSONObject jsonObject = options.getJSONObject(i);
                    ExploreEntity exploreEntity = new ExploreEntity();
                    exploreEntity.setName(getStr(jsonObject, "name"));
                    exploreEntity.setFeature(getStr(jsonObject, "feature"));
                    exploreEntity.setImage(getResource(jsonObject, "image"));
                    list.add(exploreEntity);
                }
            }
        } catch (Exception e) {
        }
        return list;
    }

    /**
     * Parses each ar_sdks element with parseAREntity(). Any exception ends the loop silently and
     * returns the SDKs parsed so far, which may be none.
     */
    public static ArrayList<AREntity> getArSDKs() {
        getWsAppJson();
        ArrayList<AREntity> aRSDKEntityArrayList = new ArrayList<>();
        try {
            JSONArray array = getJSONArray(wsAppJson, WSApp.ar_sdks);
            for (int i = 0; i < array.length(); i++) {
                aRSDKEntityArrayList.add(parseAREntity(array.getJSONObject(i)));
            }

        } catch (Exception e) {
        }
        return aRSDKEntityArrayList;
    }

    /**
     * Returns an overlay only when four checks all pass: the bottom_right corner, the top_left
     * corner, a non-null image and a non-null original map image. Otherwise it returns null, as it
     * also does when the overlay key is missing.
     */
    public static GeoMapOverlayEntity getGeoMapOverlay() {
        getWsAppJson();
        GeoMapOverlayEntity geoMapOverlayEntity = new GeoMapOverlayEntity();

        double nl = 0, nr = 0, sl = 0, sr = 0;
        int fields = 0;

        try {
            JSONObject overlay = getJSONObject(wsAppJson, WSApp.geo_map_overlay);
            if (overlay != null) {
                geoMapOverlayEntity.setTitle(getStr(overlay, "title"));
                //bottom right corner
                if (overlay.has("bottom_right")) {
                    // The nl, nr, sl and sr holders stay 0 when a corner is missing, but that case
                    // also leaves fields below 4, so the entity is discarded.
                    JSONObject location = getJSONObject(overlay, "bottom_right");
                    nl = getDouble(location, "latitude");
                    nr = getDouble(location, "longitude");
                    fields++;
                }
                //top left corner
                if (overlay.has("top_left")) {
                    JSONObject location = getJSONObject(overlay, "top_left");
                    sl = getDouble(location, "latitude");
                    sr = getDouble(location, "longitude");
                    fields++;
                }

                // The bounds are made by crossing the two corners. For example, top_left (40.8,
                // -74.0) and bottom_right (40.7, -73.9) give northeast (40.8, -73.9) and southwest
                // (40.7, -74.0).
                geoMapOverlayEntity.setNortheast(new LatLng(sl, nr));
                geoMapOverlayEntity.setSouthwest(new LatLng(nl, sr));

                //initial_zoom
                if (overlay.has("initial_zoom")) {
                    // The initial camera position is set only when both latitude and longitude are
                    // present; "level" supplies the zoom.
                    JSONObject initial_zoom = getJSONObject(overlay, "initial_zoom");
                    if (initial_zoom.has("latitude") && initial_zoom.has("longitude")) {
                        LatLng zoom = new LatLng(getDouble(initial_zoom, "latitude"), getDouble(initial_zoom, "longitude"));
                        geoMapOverlayEntity.setInitial_zoom(zoom);
                        geoMapOverlayEntity.setInitial_zoom_level(getFloat(initial_zoom, "level"));
                    }
                }

                //images
                geoMapOverlayEntity.setImage(getResource(overlay, "image"));
                // The same "image" key is read twice, as the sized resource and as the
                // original-size map, and each non-null result counts toward the four checks.
                geoMapOverlayEntity.setMap(getOryginalResource(overlay, "image"));
                if (geoMapOverlayEntity.getImage() != null) fields++;
                if (geoMapOverlayEntity.getMap() != null) fields++;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (fields < 4) ? null : geoMapOverlayEntity;
    }

    /**
     * Reads the app "code" once and caches it. An empty or missing code is looked up again on
     * every call until a non-empty value appears.
     */
    public static String getCode(){
       if(app_code == null || app_code.isEmpty()){
           app_code = WSApp.getParametr(WSApp.code,"");
       }
       return app_code;
    }

    /**
     * Returns the entries of the "languages" array as strings, or null when the array is missing,
     * empty or cannot be read.
     */
    public static String[] getLanguages(){
        getWsAppJson();
        try {
            JSONArray languagesArray = getJSONArray(wsAppJson, WSApp.languages);
            if (languagesArray != null && languagesArray.length() > 0) {
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < languagesArray.length(); i++) {
                    list.add(languagesArray.getString(i));
                }
                return list.toArray(new String[list.size()]);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the "cams" array into name/url pairs. An element that throws JSONException is skipped,
     * and a missing key yields an empty list.
     */
    public static ArrayList<CamsObj> getCamArray(){
        getWsAppJson();
        ArrayList<CamsObj> cams_array = new ArrayList<>();
        if (wsAppJson.has("cams")) {
            JSONArray cams = getJSONArray(wsAppJson, "cams");
            for (int i = 0; i < cams.length(); i++) {
                try {
                    cams_array.add(new CamsObj(getStr(cams.getJSONObject(i), "name"), getStr(cams.getJSONObject(i), "url")));
                } catch (JSONException e) {
                }
            }
        }
        return cams_array;
    }

    /**
     * Plain holder for one camera's display name and URL, built by getCamArray().
     */
    public static class CamsObj{
        private String name;
        private String url;

        public CamsObj(String name, String url) {
            this.name = name;
            this.url = url;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }


    }



    /**
     * Callback for a finished app request: true after deserializeResponse(), once the new
     * configuration is stored, and false after deserializeError().
     */
    public interface WSAppResponse {
        void appResponse(boolean response);
    }

}
