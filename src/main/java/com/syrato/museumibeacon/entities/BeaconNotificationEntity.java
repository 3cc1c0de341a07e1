/*
 * Holds a notification's settings (type, frequency, button type, text, link, YouTube id, nested
 * video and image, and the item it refers to) and computes a later time from its frequency string.
 * Its JSON form uses the field names as keys. The video and image are nested as the strings
 * returned by their own toDatabase methods and are read back through the matching fromDatabase
 * methods. In the toDatabase and fromDatabase pair, a null entity maps to "" and back.
 */
package com.syrato.museumibeacon.entities;

import java.io.Serializable;
import java.util.Calendar;

import org.json.JSONObject;

public class BeaconNotificationEntity implements Serializable{
    private int id;
    private int type;
    private String name;
    private String frequency;
    private String button_type;
    private String notification_text;
    private String url;
    private String youtube_id;
    private AppVideoEntity video;
    private ResourceEntity image;
    private String item_name;
    private int item_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFrequency() {
        return frequency;
    }

    /**
     * Adds one interval to the given time in the default calendar: a month, 7 days, a day or an
     * hour, and 100 years for only-once. Null and any unrecognised value fall through to the hour
     * case, the same as once-per-hour. Example: from 10:00, once-per-day gives 10:00 on the next
     * day.
     */
    public long getFrequencyTimeFrom(long timeMillis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeMillis);

        // Switching on a null String throws, so null is mapped to "", which reaches the default
        // case.
        switch (frequency == null ? "" : frequency) {
            case "once-per-month":
                cal.add(Calendar.MONTH, 1);
                break;
            case "only-once":
                // A 100-year step puts the result far in the future while staying well within a
                // long.
                cal.add(Calendar.YEAR, 100);
                break;
            case "once-per-week":
                cal.add(Calendar.DATE, 7);
                break;
            case "once-per-day":
                cal.add(Calendar.DATE, 1);
                break;
            case "once-per-hour":
            default:
                cal.add(Calendar.HOUR, 1);
                break;
        }

        return cal.getTimeInMillis();
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getButton_type() {
        return button_type;
    }

    public void setButton_type(String button_type) {
        this.button_type = button_type;
    }

    public String getNotification_text() {
        return notification_text;
    }

    public void setNotification_text(String notification_text) {
        this.notification_text = notification_text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getYoutube_id() {
        return youtube_id;
    }

    public void setYoutube_id(String youtube_id) {
        this.youtube_id = youtube_id;
    }

    public AppVideoEntity getVideo() {
        return video;
    }

    public void setVideo(AppVideoEntity video) {
        this.video = video;
    }

    public ResourceEntity getImage() {
        return image;
    }

    public void setImage(ResourceEntity image) {
        this.image = image;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public int getItem_id() {
        return item_id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    /**
     * Null or empty input gives null; otherwise an entity is always returned. On a parse error the
     * error is printed and the entity keeps the fields read before it, so callers cannot tell a
     * bad string from a partial one. Every key is optional, and absent ones leave 0 or null.
     */
    public static BeaconNotificationEntity fromDatabase(String json) {
        if (json!=null && json.length() > 0) {
            BeaconNotificationEntity entity = new BeaconNotificationEntity();

            if (json != null && json.length() > 0) {
                JSONObject o = null;
                try {
                    o = new JSONObject(json);

                    if (o.has("id")) {
                        entity.id = o.getInt("id");
                    }

                    if (o.has("type")) {
                        entity.type = o.getInt("type");
                    }

                    if (o.has("name")) {
                        entity.name = o.getString("name");
                    }

                    if (o.has("frequency")) {
                        entity.frequency = o.getString("frequency");
                    }

                    if (o.has("button_type")) {
                        entity.button_type = o.getString("button_type");
                    }

                    if (o.has("notification_text")) {
                        entity.notification_text = o.getString("notification_text");
                    }

                    if (o.has("url")) {
                        entity.url = o.getString("url");
                    }

                    if (o.has("youtube_id")) {
                        entity.youtube_id = o.getString("youtube_id");
                    }

                    if (o.has("item_name")) {
                        entity.item_name = o.getString("item_name");
                    }

                    if (o.has("item_id")) {
                        entity.item_id = o.getInt("item_id");
                    }

                    if (o.has("image")) {
                        entity.image = ResourceEntity.fromDatabase(o.getString("image"));
                    }

                    if (o.has("video")) {
                        // A nested video that fails to parse comes back from
                        // AppVideoEntity.fromDatabase as null instead of throwing, so the rest of
                        // this entity is kept.
                        entity.video = AppVideoEntity.fromDatabase(o.getString("video"));
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            return entity;
        }

        return null;
    }

    /**
     * A null item gives "", which fromDatabase turns back into null. id, type and item_id are
     * always written; the other fields are written only when non-null.
     */
    public static String toDatabase(BeaconNotificationEntity item) {
        if (item == null) {
            return "";
        }

        JSONObject o = new JSONObject();

        try {
            o.put("id", item.id);
            o.put("type", item.type);

            if (item.name != null) {
                o.put("name", item.name);
            }

            if (item.frequency != null) {
                o.put("frequency", item.frequency);
            }

            if (item.button_type != null) {
                o.put("button_type", item.button_type);
            }

            if (item.notification_text != null) {
                o.put("notification_text", item.notification_text);
            }

            if (item.url != null) {
                o.put("url", item.url);
            }

            if (item.youtube_id != null) {
                o.put("youtube_id", item.youtube_id);
            }

            if (item.item_name != null) {
                o.put("item_name", item.item_name);
            }

            o.put("item_id", item.item_id);

            if (item.image != null) {
                o.put("image", item.image.toDatabase());
            }

            if (item.video != null) {
                o.put("video", item.video.toDatabase());
            }

        } catch (Exception ex) {
            // If a put fails, the object built so far is still returned.
            ex.printStackTrace();
        }

        return o.toString();
    }
}
