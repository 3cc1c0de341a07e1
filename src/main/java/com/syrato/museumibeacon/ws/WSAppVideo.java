/*
 * Fetches app videos, optionally filtered by category, site section, item or the 360 flag, and
 * passes the parsed list to an optional listener. Every constructor except the filtered one sets
 * intro_video. For those requests, the number of videos received is also written to the current
 * app's "show_video_on_menu" setting, whatever the filter or limit. Unparsable entries are
 * silently dropped. A failed request calls only the listener's error() and leaves the setting
 * unchanged.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;

import com.syrato.museumibeacon.MuseumApp;
import com.syrato.museumibeacon.entities.AppVideoEntity;
import com.syrato.museumibeacon.utils.SettingsManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WSAppVideo extends WSBase {

    public interface WSAppVideoResponse {
        void appVideoResponse(List<AppVideoEntity> appVideo);
        void error();
    }

    public enum VideoType {Video_360}

    private int app = MuseumApp.getAppId();

    private WSAppVideoResponse listener = null;
    private boolean intro_video = false;

    public WSAppVideo(Context context) {
        // This constructor has no listener, so only the setting is updated. With a limit of 1 the
        // setting can only become 0 or 1.
        super(context, "appvideo", addApp()+"&limit=1");
        this.intro_video = true;
    }

    public WSAppVideo(Context context,int limit, WSAppVideoResponse onComplete) {
        super(context, "appvideo", addApp()+"&limit="+limit);
        this.intro_video = true;
        this.listener = onComplete;
    }

    /**
     * Loads the videos filtered by category, site section and item; ids of 0 or less are ignored.
     */
    public WSAppVideo(Context context, long categoryId, long siteSecctionId, long itemId, WSAppVideoResponse listener) {
        // Each positive id adds its own filter followed by "&". For example, categoryId 3,
        // siteSecctionId 0 and itemId 12 give "categories=3&items=12&", then the app part and
        // "&limit=1000".
        super(context, "appvideo",
                (categoryId>0 ? ("categories="+categoryId+"&") : "")+
                (siteSecctionId>0 ? ("site_section="+siteSecctionId+"&") : "")+
                (itemId>0 ? ("items="+itemId+"&") : "")+
                addApp()+"&limit=1000");
        this.listener = listener;
    }

    public WSAppVideo(Context context,VideoType type, WSAppVideoResponse listener) {
        // Video_360, the only enum value, appends "&is_360_video=1".
        super(context, "appvideo", addApp()+"&limit=1000"+ (type == VideoType.Video_360 ? "&is_360_video=1" : ""));
        this.intro_video = true;
        this.listener = listener;
    }

    public WSAppVideo(Context context, WSAppVideoResponse listener) {
        super(context, "appvideo", addApp()+"&limit=1000");
        this.intro_video = true;
        this.listener = listener;
    }

    @Override
    protected void deserializeResponse() {
        ArrayList<AppVideoEntity> videos = new ArrayList<AppVideoEntity>();
        // When "objects" is absent the list stays empty, so the setting becomes 0 and the listener
        // gets an empty list rather than error().
        if(jsonResponse.has("objects")){
            try {
                jsonArrayResponse = jsonResponse.getJSONArray("objects");
                for(int i=0; i<jsonArrayResponse.length(); i++){
                    try {
                        JSONObject o = jsonArrayResponse.getJSONObject(i);
                        AppVideoEntity item = parseAppVideoEntity(o);
                        videos.add(item);
                    } catch (Exception e){}
                }
            } catch (JSONException e) {}
        }

        if(intro_video){
            SettingsManager.setIntParametr(app, "show_video_on_menu", videos.size());
        }
        if(listener != null) {
            listener.appVideoResponse(videos);
        }
    }

    @Override
    protected void deserializeError() {
        if(listener != null) {
            listener.error();
        }
    }
}
