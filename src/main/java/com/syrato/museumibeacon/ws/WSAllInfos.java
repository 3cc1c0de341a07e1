/*
 * Downloads the app's info entries and replaces the stored ones only if every entry parses. A 304
 * reply reports success without data. Unlike the other list loaders here, any parse failure,
 * whether in one entry or in reading the "objects" array, goes to deserializeError. The stored
 * rows and the saved "InfosTab" version then stay as they were, and the listener is told of
 * failure.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;

import com.syrato.museumibeacon.entities.InfoEntity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WSAllInfos extends WSBase {

    public interface WSAllInfosResponse {
        void allInfosResponse(boolean succes, boolean isNewData, ArrayList<InfoEntity> infos);
    }

    private WSAllInfosResponse listener;

    public WSAllInfos(Context context, WSAllInfosResponse onComplete) {
        super(context, "offline", "v1", "infos", addAppId()+"&include_media_meta=1");
        this.listener = onComplete;
        this.requestMatchTag = InfoEntity.getVersion("InfosTab");
    }

    @Override
    protected void deserializeResponse() {
        if(responseCode == 304) {
            if (listener != null)
                listener.allInfosResponse(true, false, null);
        } else {
            ArrayList<InfoEntity> infos = new ArrayList<InfoEntity>();
            // Set by a failure in any single entry or in reading the array. Parsing still
            // continues past a bad entry.
            boolean failed = false;
            // When "objects" is absent nothing counts as failed, so storage is cleared and saved
            // empty.
            if (jsonResponse.has("objects")) {
                try {
                    jsonArrayResponse = jsonResponse.getJSONArray("objects");
                    for (int i = 0; i < jsonArrayResponse.length(); i++) {
                        try {
                            JSONObject itemObject = jsonArrayResponse.getJSONObject(i);
                            InfoEntity info = parseInfoEntity(itemObject);
                            infos.add(info);
                        } catch (Exception e) {
                            failed = true;
                        }
                    }
                } catch (JSONException e) {
                    failed = true;
                }
            }
            // Returning here skips the clear and the tag update, so the old tag stays saved and is
            // handed to the next request.
            if (failed) {
                deserializeError();
                return;
            }
            InfoEntity.cleanSQL("");
            InfoEntity.save(infos);
            InfoEntity.setVersion("InfosTab", responseETag);
            if(listener != null)
                listener.allInfosResponse(true, true, infos);
        }
    }

    @Override
    protected void deserializeError() {
        if (listener != null)
            listener.allInfosResponse(false, false, null);
    }


}
