/*
 * Downloads the app's tutorial pages, caches the raw "objects" array in the "WSTutorial"
 * SharedPreferences file, and reports the parsed list to an optional listener. The static helpers
 * make no request: each re-reads and re-parses that cached string through tutorial(), then filters
 * it by home-screen intro mode or by app page. The same preferences file also holds one boolean
 * per page string recording whether that tutorial was shown.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;
import android.content.SharedPreferences;

import com.syrato.museumibeacon.MuseumApp;
import com.syrato.museumibeacon.entities.TutorialEntity;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;

public class WSTutorial extends WSBase {

    private WSTutorialListResponse listListener;

    /**
     * Without a listener the fetch only refreshes the cache.
     */
    public WSTutorial(Context context) {
        super(context, "tutorial_pages", "app_id=" + MuseumApp.getAppId());
        listListener = null;
    }

    public WSTutorial(Context context, WSTutorialListResponse listener) {
        super(context, "tutorial_pages", "app_id=" + MuseumApp.getAppId());
        this.listListener = listener;
    }

    @Override
    protected void deserializeResponse() {
        ArrayList<TutorialEntity> list = new ArrayList<TutorialEntity>();

        if (jsonResponse.has("objects")) {
            try {
                jsonArrayResponse = jsonResponse.getJSONArray("objects");

                // The cache is written before parsing, so entries that fail to parse here are
                // still stored and are skipped again by tutorial().
                getPrefs().edit().putString("objects", jsonArrayResponse.toString()).apply();

                for (int i = 0; i < jsonArrayResponse.length(); i++) {
                    try {
                        list.add(parseTutorialEntity(jsonArrayResponse.getJSONObject(i)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // A reply with no "objects" stores an empty array, which tutorial() turns into null,
            // so pages cached earlier are cleared.
            getPrefs().edit().putString("objects", "[]").apply();
        }

        if (listListener != null) {
            listListener.tutorialListResponse(list);
        }
    }

    @Override
    protected void deserializeError() {
        if (listListener != null) {
            listListener.error();
        }

    }

    public interface WSTutorialListResponse {
        void tutorialListResponse(ArrayList<TutorialEntity> list);

        void error();
    }

    // Static helpers over the cached tutorial pages
    // ---------------------------------------------------
    static private SharedPreferences getPrefs() {
        return MuseumApp.getAppContext().getSharedPreferences("WSTutorial", Context.MODE_PRIVATE);
    }

    /**
     * Returns null when nothing was ever cached, when the cached string is not a JSON array, or
     * when no entry parses, so the helpers below only need to check for null.
     */
    static private ArrayList<TutorialEntity> tutorial() {
        ArrayList<TutorialEntity> list = null;

        SharedPreferences prefs = getPrefs();
        if (prefs.contains("objects")) {
            try {
                JSONArray jsonArrayResponse = new JSONArray(prefs.getString("objects", "[]"));

                list = new ArrayList<TutorialEntity>();
                for (int i = 0; i < jsonArrayResponse.length(); i++) {
                    try {
                        list.add(parseTutorialEntity(jsonArrayResponse.getJSONObject(i)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (list.size() <= 0)  list = null;

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    public static ArrayList<TutorialEntity> getHomeTutorial(boolean atMuseum) {
        ArrayList<TutorialEntity> list = tutorial();
        if (list == null)
            return null;

        ArrayList<TutorialEntity> filteredList = new ArrayList<TutorialEntity>();
        for (Iterator<TutorialEntity> iter = list.iterator(); iter.hasNext(); ) {
            TutorialEntity entity = iter.next();

            // Example: with intro pages "both", "away" and "at_museum" and atMuseum true, the
            // first and third are kept; any other value is dropped.
            switch (entity.getIntro_page()) {
                case "both":
                    filteredList.add(entity);
                    break;
                case "away":
                    if (!atMuseum)
                        filteredList.add(entity);
                    break;
                case "at_museum":
                    if (atMuseum)
                        filteredList.add(entity);
                    break;
            }
        }
        // No match gives null, like tutorial() itself, rather than an empty list; getTutorial
        // follows the same rule.
        return (filteredList.size() > 0) ? filteredList : null;
    }

    /**
     * Re-parses the whole cache on every call and stops at the first entry whose app page matches
     * through equalsName.
     */
    static public boolean hasTutorial(TutorialEntity.AppPageType page) {
        ArrayList<TutorialEntity> list = tutorial();
        if (list != null) {
            for (Iterator<TutorialEntity> iter = list.iterator(); iter.hasNext(); ) {
                TutorialEntity entity = iter.next();
                if (page.equalsName(entity.getApp_page()))
                    return true;
            }
        }
        return false;
    }


    public static ArrayList<TutorialEntity> getTutorial(TutorialEntity.AppPageType page) {
        ArrayList<TutorialEntity> list = tutorial();
        if (list == null)
            return null;

        ArrayList<TutorialEntity> filteredList = new ArrayList<TutorialEntity>();
        for (Iterator<TutorialEntity> iter = list.iterator(); iter.hasNext(); ) {
            TutorialEntity entity = iter.next();
            if (page.equalsName(entity.getApp_page()))
                filteredList.add(entity);
        }
        return (filteredList.size() > 0) ? filteredList : null;
    }


    /**
     * The flag shares the preferences file with the cached "objects" string, keyed by the page
     * string itself; apply saves to disk asynchronously, and isTutorialShowed returns false for a
     * page never marked.
     */
    static public void setTutorialShowed(String page) {
        getPrefs().edit().putBoolean(page, true).apply();
    }

    static public boolean isTutorialShowed(String page) {
        return getPrefs().getBoolean(page, false);
    }

}
