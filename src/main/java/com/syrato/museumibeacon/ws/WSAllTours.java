/*
 * Downloads all tours of the app with media metadata and replaces the stored tours. The saved
 * version lives under "TourDetailTab", and a 304 reply reports success with no data and no change
 * to storage. Otherwise every parsable entry of "objects" is collected, storage is cleared and
 * refilled, the reply's ETag is saved, and the listener receives the tours.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;

import com.syrato.museumibeacon.entities.TourEntity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WSAllTours extends WSBase {

    public interface WSAllToursListResponse {
        void allTourListResponse(boolean success, boolean updated, ArrayList<TourEntity> tours);
    }

    private WSAllToursListResponse listListener;

    public WSAllTours(Context context, WSAllToursListResponse onComplete) {
        super(context, "offline", "v1", "tours", addAppId() + "&include_media_meta=1");
        this.listListener = onComplete;
        this.requestMatchTag = TourEntity.getVersion("TourDetailTab");
    }

    @Override
    protected void deserializeResponse() {
        if(responseCode == 304) {
            if(listListener != null)
                listListener.allTourListResponse(true, false, null);
        } else {
            ArrayList<TourEntity> tours = new ArrayList<TourEntity>();
            if(jsonResponse.has("objects")){
                try {
                    jsonArrayResponse = jsonResponse.getJSONArray("objects");
                    for(int i=0; i<jsonArrayResponse.length(); i++){
                        try {
                            JSONObject itemObject = jsonArrayResponse.getJSONObject(i);
                            TourEntity t = parseTourEntity(itemObject);
                            tours.add(t);
                        } catch (Exception e) {
                            // A failing entry is logged and skipped.
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Runs even if "objects" was missing or not an array, so the table may end up empty
            // while the new tag is saved.
            TourEntity.cleanSQL("");
            TourEntity.save(tours);
            TourEntity.setVersion("TourDetailTab", responseETag);

            // The listener is called after storage is updated, so it can read the new tours back.
            if(listListener != null)
                listListener.allTourListResponse(true, true, tours);
        }
    }

    @Override
    protected void deserializeError() {
        if(listListener != null)
            listListener.allTourListResponse(false, false, null);
    }
}
