/*
 * Static helpers for scavenger hunts that keep per-hunt state in a private SharedPreferences file,
 * whose keys end with the hunt id, and turn millisecond spans into short English text. startHunt
 * records a random UUID and a start time only once per hunt. isHuntStarted, getUUID and
 * generateInfo read those values back, and generateInfo returns empty or zero defaults before a
 * hunt has been started.
 */
package com.syrato.museumibeacon.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.syrato.museumibeacon.MuseumApp;
import com.syrato.museumibeacon.ws.WSScavengerHuntsResult;

import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;

public class ScavengerHuntHelper {
    private static final String PREFS_NAME = "ScavengerHuntHelper";

    /**
     * Picks the largest whole unit, truncating at each step; for example 90,000,000 ms gives 90000
     * s, 1500 min, 25 h and 1 day, so "1 day". Months count as 30 days, so 45 days reads "1
     * month", and zero or negative spans read "0 seconds".
     */
    public static String diffMsToTimeText(long time) {

        String str = "";
        long sek = time / 1000;
        int min = (int) (sek / 60);
        int hour = min / 60;
        int day = hour / 24;
        int week = day / 7;
        int month = day / 30;
        int year = day / 365;
        if (year > 1) {
            str = String.format(Locale.getDefault(), "%d years", year);
        } else if (year == 1) {
            str = "1 year";
        } else if (month > 1) {
            str = String.format(Locale.getDefault(), "%d months", month);
        } else if (month == 1) {
            str = "1 month";
        } else if (week > 1) {
            str = String.format(Locale.getDefault(), "%d weeks", week);
        } else if (week == 1) {
            str = "1 week";
        } else if (day > 1) {
            str = String.format(Locale.getDefault(), "%d days", day);
        } else if (day == 1) {
            str = "1 day";
        } else if (hour > 1) {
            str = String.format(Locale.getDefault(), "%d hours", hour);
        } else if (hour == 1) {
            str = "1 hour";
        } else if (min > 1) {
            str = String.format(Locale.getDefault(), "%d minutes", min);
        } else if (min == 1) {
            str = "1 minute";
        } else if (sek > 1) {
            str = String.format(Locale.getDefault(), "%d seconds", sek);
        } else if (sek == 1) {
            str = "1 second";
        } else {
            str = "0 seconds";
        }
        return str;
    }

    /**
     * next_stage_name must be non-null; it is lowercased with the default locale, for example "2
     * hours till final".
     */
    public static String diffMsToText(long time, String next_stage_name) {

        String str = diffMsToTimeText(time);

        str = String.format(Locale.getDefault(), "%s till %s", str, next_stage_name.toLowerCase());

        return str;
    }

    /**
     * Preferences file name is the package name followed by PREFS_NAME, so it is opened in the
     * app's private storage.
     */
    public static SharedPreferences getPrefs() {
        return MuseumApp.getAppContext().getSharedPreferences(
                MuseumApp.getAppContext().getPackageName() + PREFS_NAME
                , Context.MODE_PRIVATE
        );
    }

    /**
     * apply writes asynchronously, but the in-memory preferences return the new name at once.
     */
    public static void setUserName(String name) {
        SharedPreferences prefs = getPrefs();

        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("user_name", name);

        edit.apply();
    }

    public static String getUserName() {
        return getPrefs().getString("user_name", "");
    }

    /**
     * Returns null when no password has been stored for that hunt.
     */
    public static String getPassword(int ScavengerHuntID) {
        SharedPreferences p = getPrefs();
        return p.getString("pass_" + ScavengerHuntID, null);
    }

    public static void setPassword(int ScavengerHuntID, String uuid) {
        SharedPreferences p = getPrefs();

        p.edit().putString("pass_" + ScavengerHuntID, uuid).apply();
    }

    public static String getTriviaPassword(int ScavengerHuntID) {
        SharedPreferences p = getPrefs();
        return p.getString("trivia_pass_" + ScavengerHuntID, null);
    }

    public static void setTriviaPassword(int ScavengerHuntID, String uuid) {
        SharedPreferences p = getPrefs();

        p.edit().putString("trivia_pass_" + ScavengerHuntID, uuid).apply();
    }

    /**
     * Does nothing when a UUID already exists, so repeated calls keep the first UUID and start
     * time.
     */
    public static void startHunt(int ScavengerHuntID) {
        SharedPreferences p = getPrefs();
        if (!p.contains("uuid_" + ScavengerHuntID)) {

            SharedPreferences.Editor edit = p.edit();
            edit.putString("uuid_" + ScavengerHuntID, UUID.randomUUID().toString());
            edit.putLong("start_date_" + ScavengerHuntID, Calendar.getInstance().getTimeInMillis());

            edit.apply();
        }
    }

    public static boolean isHuntStarted(int ScavengerHuntID) {
        SharedPreferences p = getPrefs();

        return p.contains("uuid_" + ScavengerHuntID);
    }

    /**
     * Key is "skipped_step" directly followed by the id, for example "skipped_step12"; returns 0
     * when nothing is stored.
     */
    public static int getSkippedHunt(int ScavengerHuntID) {
        SharedPreferences p = getPrefs();
        return p.getInt("skipped_step" + ScavengerHuntID, 0);
    }

    public static void setSkippedHunt(int ScavengerHuntID, int step_id) {
        SharedPreferences p = getPrefs();

        p.edit().putInt("skipped_step" + ScavengerHuntID, step_id).apply();
    }

    public static String getUUID(int ScavengerHuntID) {
        SharedPreferences p = getPrefs();
        return p.getString("uuid_" + ScavengerHuntID, null);
    }

    /**
     * Collects user name, hunt UUID and start time for the given hunt, falling back to "" and 0
     * when startHunt has not run.
     */
    public static WSScavengerHuntsResult.ResultInfo generateInfo(int scavenger_hunt_id) {
        WSScavengerHuntsResult.ResultInfo info = new WSScavengerHuntsResult.ResultInfo();

        SharedPreferences p = getPrefs();

        info.username = p.getString("user_name", "");
        info.uuid = p.getString("uuid_" + scavenger_hunt_id, "");
        info.scavenger_hunt_start_date = p.getLong("start_date_" + scavenger_hunt_id, 0L);
        info.scavenger_hunt_id = scavenger_hunt_id;

        return info;
    }
}
