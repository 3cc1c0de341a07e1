/*
 * Points to a file by url with an optional byte size, and resolves it to a local offline copy when
 * one exists on disk. The stored form is the url, with "#size" appended when needed, and
 * fromDatabase splits it back at the last '#'. The list helpers wrap these strings in a JSON
 * array. Ids come from an in-memory counter and are not part of the stored form, so a reloaded
 * resource gets a fresh id.
 */
package com.syrato.museumibeacon.entities;

import android.content.Context;

import com.syrato.museumibeacon.utils.FileHelper;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;

public class ResourceEntity implements Serializable {
    private static final long serialVersionUID = 1700272398760566758L;
    public final static String BUNDLE_KEY = "ResourceEntity";

    /**
     * Counter shared by all instances; each constructor takes the next value, so ids start at 1 in
     * a process.
     */
    private static int static_id = 0;
    private int id;
    private String url = "";
    private int size_bytes;

    public ResourceEntity() {
        this.id = ++ResourceEntity.static_id;
    }

    public ResourceEntity(String url, String type) {
        this.url = url;
        this.id = ++ResourceEntity.static_id;
    }

    public static ResourceEntity generatr(String url) {
        ResourceEntity resource = new ResourceEntity();
        resource.setUrl(url);
        return resource;
    }

    public static ResourceEntity generatr(String url, int size_bytes) {
        ResourceEntity resource = new ResourceEntity();
        resource.setUrl(url);
        resource.setSize_bytes(size_bytes);
        return resource;
    }

    /**
     * A url under 10 characters counts as empty, so "" and "a.mp3" both make isEmpty true.
     */
    public static boolean isEmpty(ResourceEntity entity) {
        return entity == null
                || entity.getUrl() == null
                || entity.getUrl().length() < 10;
    }

    public static boolean notEmpty(ResourceEntity entity) {
        return !isEmpty(entity);
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getSize_bytes() {
        return size_bytes;
    }

    public void setSize_bytes(int size_bytes) {
        this.size_bytes = size_bytes;
    }

    /**
     * Returns the absolute path of the offline copy when that file exists and the url otherwise,
     * so a caller gets either a local file or a remote address.
     */
    public String getPathOrUrl(Context context) {
        File file = getPathFromUrl(context);
        return file.exists()
                ? file.getAbsolutePath()
                : url;
    }

    public File getPathFromUrl(Context context) {
        return FileHelper.getPathFromUrl(context, this.url, "offline");
    }

    @Override
    public String toString() {
        return "ResourceEntity " + "[id=" + this.id + ", url=" + this.url + ", size=" + this.size_bytes + "]";
    }

    //-------------------------------------------
    // Database helpers
    //-------------------------------------------

    public String toDatabase() {
        // The "#size" suffix is added for a positive size, or when the url itself holds a '#'. For
        // example, url ".../a.mp3" with 2048 bytes gives ".../a.mp3#2048".
        return this.size_bytes > 0 || (this.url != null && this.url.contains("#"))
                ? "" + this.url + "#" + this.size_bytes
                : this.url;
    }

    public static ResourceEntity fromDatabase(String string) {
        if (string == null) return null;
        // The last '#' is used so that a url containing '#' survives: "x#y" stored as "x#y#0"
        // reads back as url "x#y" with size 0.
        int index = string.lastIndexOf("#");
        if (index < 0) {
            return generatr(string);
        }
        String url = string.substring(0, index);
        int size = 0;
        try {
            // A non-numeric suffix leaves size at 0, while the url is still cut at the '#'.
            size = Integer.parseInt(string.substring(index + 1));
        } catch (Exception ex) {

        }
        return generatr(url, size);
    }

    public static String listToDatabase(ArrayList<ResourceEntity> items) {
        JSONArray json = new JSONArray();
        if (items != null) {
            for (ResourceEntity entity : items) {
                // Unlike toDatabase, this always appends "#size", even for size 0; fromDatabase
                // reads both forms.
                try { json.put(entity.getUrl() + "#" + entity.getSize_bytes()); } catch (Exception ex) { }
            }
        }
        return json.toString();
    }

    public static ArrayList<ResourceEntity> listFromDatabase(String string) {
        ArrayList<ResourceEntity> items = new ArrayList<>();
        if (string != null) {
            try {
                JSONArray json = new JSONArray(string);
                for (int i=0; i<json.length(); i++) {
                    // On a parse failure the resources read so far are returned, and a null string
                    // gives an empty list.
                    items.add(ResourceEntity.fromDatabase(json.getString(i)));
                }
            } catch (Exception ex) {
            }
        }
        return items;
    }
}
