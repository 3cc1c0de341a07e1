/*
 * Holds one audio file's id, location, duration and byte size, resolves its local file through
 * FileHelper, and converts itself to and from a JSON object with the keys id, audio, duration and
 * size.
 */
package com.syrato.museumibeacon.entities;

import android.content.Context;

import com.syrato.museumibeacon.utils.FileHelper;

import java.io.File;
import java.io.Serializable;

import org.json.JSONObject;

public class AudioEntity implements Serializable {
    private int id;
    private String audio;
    private float duration;
    private int size_bytes;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public int getSize_bytes() {
        return size_bytes;
    }

    public void setSize_bytes(int size_bytes) {
        this.size_bytes = size_bytes;
    }

    public File getPathFromUrl(Context context) {
        return FileHelper.getPathFromUrl(context, audio, "offline");
    }

    /**
     * Returns null if a put fails.
     */
    public String toDatabase() {
        try {
            JSONObject o = new JSONObject();

            o.put("id", id);
            o.put("audio", audio);
            o.put("duration", duration);
            o.put("size", size_bytes);

            return o.toString();
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * A null string gives null, but a bad string does not. id, audio and duration are read without
     * checks, so the first missing one throws and the empty catch swallows it. The entity then
     * comes back with only the fields set before that point. size is optional and stays 0 when
     * absent.
     */
    public static AudioEntity fromDatabase(String db) {
        if (db == null) { return null; }

        AudioEntity audio = new AudioEntity();

        try {
            JSONObject o = new JSONObject(db);

            audio.setId(o.getInt("id"));
            audio.setAudio(o.getString("audio"));
            audio.setDuration((float) o.getDouble("duration"));

            if (o.has("size")) {
                audio.setSize_bytes(o.getInt("size"));
            }

        } catch (Exception ex) {}

        return audio;
    }
}
