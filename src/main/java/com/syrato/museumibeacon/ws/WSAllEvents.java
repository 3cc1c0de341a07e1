/*
 * Downloads every event of the app, with media metadata, and replaces the stored events. A 304
 * reply means the saved "EventsTab" version is still current and is reported as success without
 * data. Otherwise each parsable entry of "objects" is kept, storage is cleared and refilled, the
 * reply's ETag is saved as the new version, and the listener receives the list.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;
import android.util.Log;

import com.syrato.museumibeacon.entities.EventEntity;
import com.syrato.museumibeacon.entities.EventTimeEntity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WSAllEvents extends WSBase {

    public interface WSAllEventsResponse {
        void allEventsResponse(boolean succes,boolean isNewData, ArrayList<EventEntity> events);
    }

    private WSAllEventsResponse listListener;

    public WSAllEvents(Context context, WSAllEventsResponse onComplete) {
        // Only one request with a limit of 10000 is made, so entries beyond that count are never
        // fetched.
        super(context, "offline", "v1", "events", addAppId()+"&limit=10000&include_media_meta=1");
        this.listListener = onComplete;
        this.requestMatchTag = EventEntity.getVersion("EventsTab");
    }

    @Override
    protected void deserializeResponse() {
        if(responseCode==304){
            if(listListener!=null)listListener.allEventsResponse(true, false, null);
        }else{
            ArrayList<EventEntity> items = new ArrayList<EventEntity>();
            if(jsonResponse.has("objects")){
                try {
                    jsonArrayResponse = jsonResponse.getJSONArray("objects");
                    for(int i=0; i<jsonArrayResponse.length(); i++){
                        try {
                            JSONObject itemObject = jsonArrayResponse.getJSONObject(i);
                            EventEntity nd = parseEventEntity(itemObject);
                            items.add(nd);
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Clear, save and tag update run even if "objects" was missing or not an array,
            // leaving an empty table with the new tag.
            EventEntity.cleanSQL("");
            EventEntity.save(items);
            EventEntity.setVersion("EventsTab",responseETag);
            if(listListener!=null)listListener.allEventsResponse(true, true, items);
            Log.e("eventtime","saved : "+items.size()+"   read : "+EventTimeEntity.read("").size());
        }
    }

    @Override
    protected void deserializeError() {
        if(listListener!=null)listListener.allEventsResponse(false, false, null);
    }


}
