/*
 * Loads site sections for the current app in one of three forms: the full list, a list filtered by
 * media type and optionally by site, or a single section with its children. Results are cached in
 * the local database. The constructor picks the mode through fields: id >= 0 means a single
 * section, init marks a fetch with no listener, and without_db with clean false marks a filtered
 * list that skips the cache check and keeps stored rows. needUpdate decides whether the network is
 * needed and can answer from the database instead. deserializeResponse parses the reply, notifies
 * the listener and then saves.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;
import android.util.Log;

import com.syrato.museumibeacon.MuseumApp;
import com.syrato.museumibeacon.entities.SectionDetailEntity;
import com.syrato.museumibeacon.entities.SiteSectionEntity;

import java.util.ArrayList;

import org.json.JSONException;

public class WSSiteSection extends WSBase {
    /**
     * A media_type of 1 adds "&has_videos=1" and 2 adds "&with_treasure_hunt=1" to the query. Any
     * other value adds no filter.
     */
    public static final int VIDEO_SECTIONS = 1;
    public static final int WITH_TREASURE_HUNT = 2;
    private WSSiteSectionResponse listListener;
    private WSSingleSectionResponse singleListener;
    private int id = -1;
    /**
     * The app id is taken once at construction and is used both to tag parsed rows and to scope
     * database queries as "app=<id>".
     */
    private int app = MuseumApp.getAppId();
    private boolean init = false;
    /**
     * When true, a list response first deletes every stored section of the app and then saves the
     * new list. Filtered loads turn it off so a partial list does not wipe the other rows.
     */
    private boolean clean = true;
    private boolean without_db = false;


    public WSSiteSection(Context context, WSSiteSectionResponse listListener) {
        super(context, "site_section", "limit=1000&" + addApp());
        this.listListener = listListener;
    }

    public WSSiteSection(Context context) {
        super(context, "site_section", "limit=1000&" + addApp());
        listListener = null;
        // With init set, needUpdate skips the database check and returns true, so this form always
        // fetches and rewrites the cache.
        init = true;
    }

    public WSSiteSection(Context context, int id, WSSingleSectionResponse listListener) {
        super(context, "site_section/" + id, "limit=1000&" + addApp());
        this.singleListener = listListener;
        this.id = id;

    }

    public WSSiteSection(Context context, int media_type, WSSiteSectionResponse listListener) {
        // For example, media_type 1 produces "limit=1000&<app>&has_videos=1". Filtered lists
        // bypass the cache check and force a refresh.
        super(context, "site_section", "limit=1000&" + addApp() + (media_type == VIDEO_SECTIONS ? "&has_videos=1" : "") + (media_type == WITH_TREASURE_HUNT ? "&with_treasure_hunt=1" : ""));
        this.listListener = listListener;
        this.without_db = true;
        clean = false;
        setForceRefresh();
    }

    public WSSiteSection(Context context, int media_type, long id_site, WSSiteSectionResponse listListener) {
        // The site filter comes before the media filter, giving for example
        // "&site=5&with_treasure_hunt=1".
        super(context, "site_section", "limit=1000&" + addApp() + "&site=" + id_site + (media_type == VIDEO_SECTIONS ? "&has_videos=1" : "") + (media_type == WITH_TREASURE_HUNT ? "&with_treasure_hunt=1" : ""));
        this.listListener = listListener;
        this.without_db = true;
        clean = false;
        setForceRefresh();
    }

    @Override
    protected boolean needUpdate() {
        // Init, filtered and single-section requests all keep this true, so only the unfiltered
        // list with a listener can be answered from the database.
        boolean needUpdate = true;

        if (!init && !without_db) {
            if (id < 0) {
                needUpdate = SiteSectionEntity.needUpdate("app=" + app);
                if (!needUpdate && listListener != null) {
                    // When the cache is fresh, the stored rows go straight to the listener, and
                    // returning false stops the network request.
                    listListener.siteSectionResponse(SiteSectionEntity.read("app=" + app));
                }
            }

            Log.e("WSSiteSection", "need update " + needUpdate);
        }
        return needUpdate;
    }

    @Override
    protected void deserializeResponse() {
        if (id >= 0) {

            SectionDetailEntity entity = parseSectionDetailEntity(jsonResponse);
            entity.setApp(app);
            if (entity.getChildren() != null) {
                for (SiteSectionEntity child : entity.getChildren()) {
                    // Children get the same app tag so that they are saved under the same app
                    // scope as their parent.
                    child.setApp(app);
                }
            }

            // The listener is notified before the save, so it never waits on the database write.
            if (singleListener != null) singleListener.singleSectionResponse(entity);
            SectionDetailEntity.save(entity);
        } else {
            ArrayList<SiteSectionEntity> list = new ArrayList<>();
            if (jsonResponse.has("objects")) {
                try {
                    jsonArrayResponse = jsonResponse.getJSONArray("objects");
                    for (int i = 0; i < jsonArrayResponse.length(); i++) {
                        try {
                            SiteSectionEntity entity = parseSiteSectionEntity(jsonArrayResponse.getJSONObject(i));
                            entity.setApp(app);
                            list.add(entity);
                        } catch (Exception e) {
                            // A bad entry is skipped. A missing or unreadable "objects" array
                            // gives an empty list, which still reaches the listener and, when
                            // clean is set, still clears the app's stored sections.
                            e.printStackTrace();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (listListener != null) listListener.siteSectionResponse(list);

            if(clean) {
                SiteSectionEntity.cleanSQL("app=" + app);
            }
            SiteSectionEntity.save(list);
        }
    }

    @Override
    protected void deserializeError() {
        // Both listeners are checked, but each constructor sets at most one of them.
        if (singleListener != null) singleListener.error();
        if (listListener != null) listListener.error();
    }


    public interface WSSiteSectionResponse {
        void siteSectionResponse(ArrayList<SiteSectionEntity> list);

        void error();
    }

    public interface WSSingleSectionResponse {
        void singleSectionResponse(SectionDetailEntity entity);

        void error();
    }
}
