/*
 * Describes one video, which may be a plain video file, a YouTube id or an iframe, and implements
 * the display interfaces VideoListDisplayCell and VirtualTourAdapter.VirtualTourDisplayList. Its
 * JSON form uses the keys id, iv, i360, if, n, img and vid, plus ytid, with the image nested
 * through ResourceEntity. toDatabase writes either one object or an array of them; the
 * fromDatabase overloads and listFromDatabase read them back. BeaconNotificationEntity stores a
 * whole video as the string from the instance toDatabase. Read failures give null for a single
 * object and a shortened list for an array.
 */
package com.syrato.museumibeacon.entities;

import com.syrato.museumibeacon.adapters.VirtualTourAdapter;
import com.syrato.museumibeacon.utils.VideoListDisplayCell;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppVideoEntity implements Serializable, VideoListDisplayCell, VirtualTourAdapter.VirtualTourDisplayList{
    public static final String BUNDLE_KEY = "app_video_entity";

    private int id;
    private String name;
    private boolean intro_video;
    private boolean is_360_video;
    private String iframe;
    private ResourceEntity image;
    private int order;
    private String video;
    private String youtube_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIframe() {
        return iframe;
    }

    public void setIframe(String iframe) {
        this.iframe = iframe;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isIntro_video() {
        return intro_video;
    }

    public void setIntro_video(boolean intro_video) {
        this.intro_video = intro_video;
    }

    @Override
    public boolean is360Video() {
        return is_360_video;
    }

    public void set360Video(boolean is_360_video) {
        this.is_360_video = is_360_video;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    @Override
    public ResourceEntity getImage() {
        return image;
    }

    public void setImage(ResourceEntity image) {
        this.image = image;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getYoutube_id() {
        return youtube_id;
    }

    public void setYoutube_id(String youtube_id) {
        this.youtube_id = youtube_id;
    }

    /**
     * An entity counts as empty unless it has a non-empty video or a non-empty YouTube id; iframe
     * and image are not considered. A null entity is empty. Example: video "" and youtube_id "abc"
     * gives false.
     */
    public static boolean isEmpty(AppVideoEntity entity) {
        boolean isEmpty = true;

        if (entity != null) {
            if (entity.video != null && entity.video.length() > 0) {
                isEmpty = false;
            }

            if (entity.youtube_id != null && entity.youtube_id.length()>0) {
                isEmpty = false;
            }
        }

        return isEmpty;
    }

    @Override
    public boolean showVideoIcon() {
        // Every video cell shows the video icon.
        return true;
    }

    @Override
    public String getDesc() {
        // Videos carry no description text, so callers going through the display interface get
        // null here.
        return null;
    }

    @Override
    public String getImageURL() {
        return image.getUrl();
    }

    @Override
    public String getItemName() {
        return name;
    }

    /**
     * Builds one JSON object in which id, iv and i360 are always present, and the strings and
     * image only when set. If a put fails, the error is printed and the object built so far is
     * still returned, so the result is never null.
     */
    public String toDatabase() {
        JSONObject o = new JSONObject();

        try {
            o.put("id", id);

            o.put("iv", intro_video);
            o.put("i360", is_360_video);

            if (iframe != null) {
                o.put("if", iframe);
            }

            if (name != null) {
                o.put("n", name);
            }

            if (image != null) {
                o.put("img", image.toDatabase());
            }

            if (video != null) {
                o.put("vid", video);
            }

            if (youtube_id != null) {
                o.put("ytid", youtube_id);
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return o.toString();
    }

    /**
     * Writes the same keys as the instance toDatabase for each item, repeated inline rather than
     * calling it. A change to the key set must be made here, there, and in both fromDatabase
     * overloads. A null list gives "[]", and an item whose write throws is skipped.
     */
    public static String toDatabase(List<AppVideoEntity> items) {
        JSONArray list = new JSONArray();

        if (items != null) {
            for (AppVideoEntity item : items) {
                JSONObject o = new JSONObject();

                try {
                    o.put("id", item.id);

                    o.put("iv", item.intro_video);
                    o.put("i360", item.is_360_video);

                    if (item.iframe != null) {
                        o.put("if", item.iframe);
                    }

                    if (item.name != null) {
                        o.put("n", item.name);
                    }

                    if (item.image != null) {
                        o.put("img", item.image.toDatabase());
                    }

                    if (item.video != null) {
                        o.put("vid", item.video);
                    }

                    if (item.youtube_id != null) {
                        o.put("ytid", item.youtube_id);
                    }


                    list.put(o);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }

        return list.toString();
    }

    /**
     * Parses one object string. Null or empty input gives null, and so does any parse error,
     * because the catch discards the half-filled entity. Every key is optional, so "{}" gives an
     * entity with id 0, false flags and null strings.
     */
    public static AppVideoEntity fromDatabase(String json) {
        AppVideoEntity appVideoEntity = null;

        if (json != null && json.length()>0) {
            try {
                JSONObject o = new JSONObject(json);
                appVideoEntity = new AppVideoEntity();

                if (o.has("id")) {
                    appVideoEntity.id = o.getInt("id");
                }

                if (o.has("if")) {
                    appVideoEntity.iframe = o.getString("if");
                }

                if (o.has("n")) {
                    appVideoEntity.name = o.getString("n");
                }

                if (o.has("iv")) {
                    appVideoEntity.intro_video = o.getBoolean("iv");
                }

                if (o.has("i360")) {
                    appVideoEntity.is_360_video = o.getBoolean("i360");
                }

                if (o.has("img")) {
                    appVideoEntity.image = ResourceEntity.fromDatabase(o.getString("img"));
                }

                if (o.has("vid")) {
                    appVideoEntity.video = o.getString("vid");
                }

                if (o.has("ytid")) {
                    appVideoEntity.youtube_id = o.getString("ytid");
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                appVideoEntity = null;
            }
        }

        return appVideoEntity;
    }

    /**
     * Uses the same key mapping as the string overload, for an object already taken from an array.
     * A null argument makes o.has throw, and the catch turns that into a null result.
     */
    public static AppVideoEntity fromDatabase(JSONObject o) {
        AppVideoEntity appVideoEntity = null;

        try {
            appVideoEntity = new AppVideoEntity();

            if (o.has("id")) {
                appVideoEntity.id = o.getInt("id");
            }

            if (o.has("if")) {
                appVideoEntity.iframe = o.getString("if");
            }

            if (o.has("n")) {
                appVideoEntity.name = o.getString("n");
            }

            if (o.has("iv")) {
                appVideoEntity.intro_video = o.getBoolean("iv");
            }

            if (o.has("i360")) {
                appVideoEntity.is_360_video = o.getBoolean("i360");
            }

            if (o.has("img")) {
                appVideoEntity.image = ResourceEntity.fromDatabase(o.getString("img"));
            }

            if (o.has("vid")) {
                appVideoEntity.video = o.getString("vid");
            }

            if (o.has("ytid")) {
                appVideoEntity.youtube_id = o.getString("ytid");
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            appVideoEntity = null;
        }

        return appVideoEntity;
    }

    /**
     * Reads an array written by the list toDatabase. Null or empty input gives an empty list, and
     * entries that fromDatabase rejects are dropped. If the array fails to parse, or an entry is
     * not an object, the list holds only the videos read before that point. Example:
     * [{"id":1},5,{"id":2}] gives one video.
     */
    public static ArrayList<AppVideoEntity> listFromDatabase(String list) {
        ArrayList<AppVideoEntity> videos = new ArrayList<AppVideoEntity>();

        try {
            if (list != null && list.length() > 0) {
                JSONArray a = new JSONArray(list);

                for (int i=0; i<a.length(); i++) {
                    JSONObject o = a.getJSONObject(i);

                    AppVideoEntity v = fromDatabase(o);

                    if (v != null) {
                        videos.add(v);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return videos;
    }
}
