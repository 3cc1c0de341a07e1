/*
 * Stores app settings in Android SharedPreferences, with one preferences file for each app id, and
 * wraps typed reads and writes behind static helpers. Overloads without an app id resolve it
 * through MuseumApp.getAppId() on every call, so they follow whatever id is current. Boolean-style
 * options are kept as ints 1/0, and three of them are also cached in static fields after the first
 * read. Small id lists (surveys, section videos, YouTube ids) are kept as a single string of
 * entries each followed by a semicolon.
 */
package com.syrato.museumibeacon.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.syrato.museumibeacon.MuseumApp;

import java.util.Map;

public class SettingsManager {

    /**
     * Middle part of the preferences file name, placed between the package name and the app id,
     * e.g. package + this + 7 for app id 7.
     */
    public static final String PREFS_NAME = "Settings_name_";

    /**
     * Preference keys; the typed accessors further down decide which value type each key holds.
     */
    public static final String unavailable_time = "unavailable_time";
    public static final String in_range_time = "in_range_time";
    public static final String zoom_time = "zoom_time";
	public static final String ar_intro_showed = "ar_intro_showed";
    public static final String progressive_download = "progressive_download";
    public static final String lang_select = "lang_select";
    public static final String show_beacons_on_map = "show_beacons_on_map";
    public static final String show_beacons_log = "show_beacons_log";
    public static final String show_user_location = "show_user_location";
    public static final String font_scale_percent = "font_scale_percent";
    public static final String short_time_format = "short_time_format";
    public static final String nearby_sensitivity = "nearby_sensitivity";
    public static final String offline_mode = "offline_mode";
    public static final String show_section_switch = "show_section_switch";
    public static final String membership_login_status = "membership_login_status";
    public static final String membership_login_code = "membership_login_code";
    public static final String membership_card_id = "membership_card_id";
    public static final String exhibit_exist = "exhibit_exist";
    public static final String shown_wifi_dialog = "shown_wifi_dialog";
    public static final String shown_wifi_time_dialog = "shown_wifi_time_dialog";
    public static final String forum_username = "forum_username";
    public static final String youtube_showed = "youtube_showed";
    public static final String survey_saved = "survey_saved";
    public static final String show_video_on_menu = "show_video_on_menu";
    public static final String show_section_video = "show_section_video";

    /**
     * Returns the private preferences file for one app id, so settings for different ids never
     * share keys.
     */
    public static SharedPreferences getPrefs(int appId) {
        return MuseumApp.getAppContext().getSharedPreferences(MuseumApp.getAppContext().getPackageName() + PREFS_NAME + appId, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPrefs() {
        return getPrefs(MuseumApp.getAppId());
    }

    public static void clearParametr(int app_id, String key) {
        SharedPreferences.Editor editor = getPrefs(app_id).edit();
        editor.remove(key);
        editor.apply();
    }

    public static void clearParametr(String key) {
        clearParametr(MuseumApp.getAppId(), key);
    }

    /**
     * Removes every key starting with prefix in one batch: the map from getAll is only iterated,
     * and all removals go through a single editor committed by one apply. An empty prefix matches
     * and removes all keys.
     */
    public static void clearParametrWithPrefix(int app_id, String prefix) {
        SharedPreferences prefs = getPrefs(app_id);
        Map<String, ?> map = prefs.getAll();
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            if (entry.getKey().startsWith(prefix)) editor.remove(entry.getKey());
        }
        editor.apply();
    }

    public static void clearParametrWithPrefix(String prefix) {
        clearParametrWithPrefix(MuseumApp.getAppId(), prefix);
    }

    public static void setParametr(String key, String value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void setParametr(int app_id, String key, String value) {
        SharedPreferences.Editor editor = getPrefs(app_id).edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * A missing key reads as the empty string rather than null.
     */
    public static String getParametr(String key) {
        return getPrefs().getString(key, "");
    }

    public static String getParametr(int app_id, String key, String def) {
        return getPrefs(app_id).getString(key, def);
    }

    public static String getParametr(String key, String def) {
        return getPrefs().getString(key, def);
    }

    public static String getParametr(int app_id, String key) {
        return getPrefs(app_id).getString(key, "");
    }

    /**
     * SharedPreferences throws ClassCastException when a key holds a different type, e.g. a
     * string, so the catch makes a mismatched or unreadable value fall back to def. The other
     * typed getters below follow the same pattern.
     */
    public static int getIntParametr(String key, int def) {
    	try {
    		return getPrefs().getInt(key, def);
    	} catch (Exception e) {
			return def;
		}
    }

    public static int getIntParametr(int app_id, String key, int def) {
        try {
            return getPrefs(app_id).getInt(key, def);
        } catch (Exception e) {
            return def;
        }
    }

    /**
     * Any exception during the write is dropped without a trace, so a caller cannot tell whether
     * the value was queued. apply() persists asynchronously.
     */
    public static void setIntParametr(String key, int value) {
    	try {
    	getPrefs().edit().putInt(key, value).apply();
    	} catch (Exception e) {
		}
    }

    public static void setIntParametr(int app_id, String key, int value) {
        try {
            getPrefs(app_id).edit().putInt(key, value).apply();
        } catch (Exception e) {
        }
    }

    public static void setLongParametr(String key, long value) {
    	try {
    	getPrefs().edit().putLong(key, value).apply();
    	} catch (Exception e) {
		}
    }

    public static void setLongParametr(int app_id, String key, long value) {
        try {
            getPrefs(app_id).edit().putLong(key, value).apply();
        } catch (Exception e) {
        }
    }

    public static long getLongParametr(String key, long def) {
    	try {
    		return getPrefs().getLong(key, def);
    	} catch (Exception e) {
			return def;
		}
    }

    public static long getLongParametr(int app_id, String key, long def) {
        try {
            return getPrefs(app_id).getLong(key, def);
        } catch (Exception e) {
            return def;
        }
    }

    public static boolean getBoolParametr(String key, boolean def) {
    	try {
    		return getPrefs().getBoolean(key, def);
    	} catch (Exception e) {
			return def;
		}
    }

    public static boolean getBoolParametr(int app_id, String key, boolean def) {
        try {
            return getPrefs(app_id).getBoolean(key, def);
        } catch (Exception e) {
            return def;
        }
    }

    public static void setBoolParametr(String key, boolean value) {
    	try {
    	getPrefs().edit().putBoolean(key, value).apply();
    	} catch (Exception e) {
		}
    }

    public static void setBoolParametr(int app_id, String key, boolean value) {
        try {
            getPrefs(app_id).edit().putBoolean(key, value).apply();
        } catch (Exception e) {
        }
    }

    public static float getFloatParametr(String key, float def) {
    	try {
    		return getPrefs().getFloat(key, def);
    	} catch (Exception e) {
			return def;
		}
    }
    public static float getFloatParametr(int app_id, String key, float def) {
        try {
            return getPrefs(app_id).getFloat(key, def);
        } catch (Exception e) {
            return def;
        }
    }

    public static void setFloatParametr(String key, float value) {
    	try {
    	getPrefs().edit().putFloat(key, value).apply();
    	} catch (Exception e) {
			
		}
    }
    public static void setFloatParametr(int app_id, String key, float value) {
        try {
            getPrefs(app_id).edit().putFloat(key, value).apply();
        } catch (Exception e) {

        }
    }

    /**
     * Defaults when the key is unset: 20 here, 3 for in-range and zoom time, 100 for font scale.
     */
    public static int getUnavailableTime() {
    	return getIntParametr(unavailable_time, 20);
    }

    public static void setUnavailableTime(int value) {
    	setIntParametr(unavailable_time, value);
    }

    public static int getInRangeTime() {
    	return getIntParametr(in_range_time, 3);
    }

    public static void setInRangeTime(int value) {
    	setIntParametr(in_range_time, value);
    }

    /**
     * Stored as int 1/0 and true for any positive value. When nothing is stored it defaults to
     * shown.
     */
    public static boolean getShowUserLocation() {
    	return getIntParametr(show_user_location, 1)>0;
    }

    public static void setShowUserLocation(boolean value) {
    	setIntParametr(show_user_location, value ? 1 : 0);
    }

    public static int getZoomTime() {
    	return getIntParametr(zoom_time, 3);
    }

    public static void setZoomtime(int value) {
    	setIntParametr(zoom_time, value);
    }

    public static boolean getProgressiveDownload() {
    	return getIntParametr(progressive_download, 0)>0;
    }

    public static void setProgressiveDownload(boolean value) {
    	setIntParametr(progressive_download, value ? 1 : 0);
    }
    
    public static boolean getShowBeaconsOnMap() {
    	return getIntParametr(show_beacons_on_map, 0)>0;
    }

    public static void setShowBeaconsOnMap(boolean value) {
    	setIntParametr(show_beacons_on_map, value ? 1 : 0);
    }

    public static String getLanguage() {
    	return getParametr(lang_select, "");
    }

    public static void setLanguage(String value) {
    	setParametr(lang_select, value);
    }

    public static int getFontScaleInPercent() {
    	return getIntParametr(font_scale_percent, 100);
    }

    public static void setFontScaleInPercent(int value) {
    	setIntParametr(font_scale_percent, value);
    }

    /**
     * Lazy cache for the time format. shortTimeInitiated marks whether shortTime already holds the
     * stored value.
     */
    private static boolean shortTimeInitiated = false;
    private static boolean shortTime;

    /**
     * After the first call the stored value is not read again. The cache is not keyed by app id,
     * and a write made straight through setIntParametr or clearParametr does not update it.
     */
    public static boolean getShortTimeFormat() {
        if (shortTimeInitiated) { return shortTime; }
        shortTimeInitiated = true;
    	shortTime = getIntParametr(short_time_format, 0) > 0;
    	return shortTime;
    }

    /**
     * Writes to storage and updates the cache together, so later gets return value without a read.
     */
    public static void setShortTimeFormat(boolean value) {
        setIntParametr(short_time_format, value ? 1 : 0);
        shortTimeInitiated = true;
        shortTime = value;
    }

    private static boolean showSectionSwitchInitiated = false;
    private static boolean showSectionSwitch;

    /**
     * Same caching scheme as the time format, but the default when unset is 1, so the switch is
     * shown.
     */
    public static boolean getShowSectionSwitch() {
        if (showSectionSwitchInitiated) { return showSectionSwitch; }
        showSectionSwitchInitiated = true;
        showSectionSwitch = getIntParametr(show_section_switch, 1) > 0;
        return showSectionSwitch;
    }

    public static void setShowSectionSwitch(boolean value) {
        setIntParametr(show_section_switch, value ? 1 : 0);
        showSectionSwitchInitiated = true;
        showSectionSwitch = value;
    }

    private static boolean offlineModeSwitchInitiated = false;
    private static boolean offlineModeSwitch;

    /**
     * Cached like the flags above. Offline mode defaults to on (1) when no value has been stored.
     */
    public static boolean getOfflineMode() {
        if (offlineModeSwitchInitiated) { return offlineModeSwitch; }
        offlineModeSwitchInitiated = true;
        offlineModeSwitch = getIntParametr(offline_mode, 1) > 0;
        return offlineModeSwitch;
    }

    public static void setOfflineMode(boolean value) {
        setIntParametr(offline_mode, value ? 1 : 0);
        offlineModeSwitchInitiated = true;
        offlineModeSwitch = value;
    }

    /**
     * The fallback comes from the device-based default below whenever no float is stored or the
     * stored value is not a float.
     */
    public static float getNearbySensitivity() {
        return getFloatParametr(nearby_sensitivity, getDefaulNearbySensitivity());
    }

    public static void setNearbySensitivity(float value) {
        setFloatParametr(nearby_sensitivity, value);
    }

    /**
     * Negative means the default has not been computed yet. Both possible results are positive, so
     * the computation runs at most once per process.
     */
    private static float defaultNearbySensitivity = -1.0f;

    /**
     * Matches any manufacturer string containing "lg" after lowercasing and gives 1.25 for it, 1.0
     * for every other device.
     */
    public static float getDefaulNearbySensitivity() {
        if (defaultNearbySensitivity < 0.0f) {
            if (Build.MANUFACTURER.toLowerCase().contains("lg")) {
                defaultNearbySensitivity = 1.25f;
            } else {
                defaultNearbySensitivity = 1.0f;
            }
        }
        return defaultNearbySensitivity;
    }

    /**
     * A plain substring test against the whole history, with no semicolon delimiters. Any stored
     * id that contains utuberId also counts as shown.
     */
    public static boolean isYoutubeShowed(String utuberId) {
        String history = getParametr(youtube_showed, "");
        return history.contains(utuberId);
    }

    /**
     * Appends the id and a semicolon each time, even if the id is already in the history.
     */
    public static void setYoutubeShowed(String utuberId) {
        String parametr = getParametr(youtube_showed, "");
        parametr = parametr + utuberId + ";";
        setParametr(youtube_showed, parametr);
    }

    /**
     * Reads with default "", and a list with no entries is "" or ";". Anything under two
     * characters counts as empty. One stored id gives at least ";5;", three characters.
     */
    public static boolean emptySurweySaved() {
        String parametr = getParametr(survey_saved, "");
        return (parametr.length() < 2);
    }

    /**
     * The list starts with ";" (the default), and each entry ends with ";". Searching for ";id;"
     * therefore matches whole ids only: id 12 is found in ";12;" but not in ";112;".
     */
    public static boolean isSurweySaved(long surweyId) {
        String parametr = getParametr(survey_saved, ";");
        return parametr.contains(";" + surweyId + ";");
    }

    /**
     * Starting from ";", saving 5 and then 12 produces ";5;12;". Duplicates are not checked, so
     * saving 5 twice gives ";5;5;".
     */
    public static void setSurweySaved(long surweyId) {
        String parametr = getParametr(survey_saved, ";");
        parametr = parametr + surweyId + ";";
        setParametr(survey_saved, parametr);
    }

    public static String getSurweySaved() {
        return getSurweySaved(MuseumApp.getAppId());
    }

    /**
     * Returns the raw delimited string, ";" when nothing is saved, for the given app id.
     */
    public static String getSurweySaved(int appId) {
        return getParametr(appId, survey_saved, ";");
    }

    /**
     * A loop is needed because String.replace skips overlapping matches. ";5;5;" becomes ";5;"
     * after one pass, because the shared middle semicolon is consumed by the first match. The
     * second pass reduces it to ";".
     */
    public static void removeSurweySaved(long surweyId) {
        String parametr = getParametr(survey_saved, ";");
        while (parametr.contains(";" + surweyId + ";")) {
            parametr = parametr.replace(";" + surweyId + ";", ";");
        }
        setParametr(survey_saved, parametr);
    }

    /**
     * Same semicolon-delimited list as the surveys, so only whole section ids match.
     */
    public static boolean isSectionVideoBlock(long sectionId) {
        String parametr = getParametr(show_section_video, ";");
        return parametr.contains(";" + sectionId + ";");
    }

    /**
     * Appends without a duplicate check, and nothing here removes entries from this list.
     */
    public static void setSectionVideoBlock(long sectionId) {
        String parametr = getParametr(show_section_video, ";");
        parametr = parametr + sectionId + ";";
        setParametr(show_section_video, parametr);
    }
}
