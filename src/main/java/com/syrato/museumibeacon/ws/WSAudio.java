/*
 * Fetches up to 2000 audio entries for the app and hands the parsed list to an optional listener,
 * without storing anything locally. Entries that fail to parse are silently dropped.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;

import com.syrato.museumibeacon.entities.AudioEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WSAudio extends WSBase {

    public interface WSAudioResponse {
        void audioResponse(List<AudioEntity> audioList);
    }

    private WSAudioResponse listener = null;

    public WSAudio (Context context, WSAudioResponse onComplete){
        super(context, "audio", addAppId()+"&limit=2000");
        this.listener = onComplete;
    }

    @Override
    protected void deserializeResponse() {
        ArrayList<AudioEntity> audioList = new ArrayList<AudioEntity>();
        // A reply without "objects" still yields an empty list, not null.
        if(jsonResponse.has("objects")){
            try {
                jsonArrayResponse = jsonResponse.getJSONArray("objects");
                for(int i=0; i<jsonArrayResponse.length(); i++){
                    try {
                        JSONObject o = jsonArrayResponse.getJSONObject(i);
                        AudioEntity audio = parseAudioEntity(o);
                        audioList.add(audio);
                    } catch (Exception e){}
                }
            } catch (JSONException e) {}
        }
        if(listener != null) {
            listener.audioResponse(audioList);
        }
    }

    @Override
    protected void deserializeError() {
        if (listener != null) {
            // null signals failure, unlike the empty list a successful but empty reply gives, so
            // listeners must check for it.
            listener.audioResponse(null);
        }
    }
}
