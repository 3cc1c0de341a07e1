/*
 * Downloads event times from the first day of the previous month onward and replaces the stored
 * event times with them. The version tag saved after the last download is handed to the base
 * request. A 304 (HTTP Not Modified) reply leaves storage untouched and reports success with no
 * new data. Otherwise the parsed rows are cleared and refilled, the reply's ETag is saved as the
 * new "EventTimeTab" version, and the listener receives the list.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;
import android.util.Log;

import com.syrato.museumibeacon.entities.EventTimeEntity;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class WSAllEventTimes extends WSBase {

    public interface WSAllEventTimesResponse {
        void allEventTimesResponse(boolean succes, boolean isNewData, ArrayList<EventTimeEntity> events);
    }


    private WSAllEventTimesResponse listListener;

    public WSAllEventTimes(Context context, WSAllEventTimesResponse onComplete) {
        super(context, "offline", "v1", "event_times", addAppId()+"&limit=10000");
        Calendar cal = Calendar.getInstance();
        // Only year, month, day, hour and minute are set, so seconds and milliseconds keep the
        // values read from the clock. The default time zone applies.
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), 1, 0, 0);
        // On 15 March, the line above gives 1 March 00:00 and this line gives 1 February. In
        // January the year rolls back into December. Dividing by 1000 turns milliseconds into Unix
        // seconds.
        cal.add(Calendar.MONTH, -1);
        long timeStamp = cal.getTimeInMillis()/1000;
        mParams = mParams + "&start_time=" + timeStamp;
        this.listListener = onComplete;
        this.requestMatchTag = EventTimeEntity.getVersion("EventTimeTab");
    }

    @Override
    protected void deserializeResponse() {
        if(responseCode==304){
            if(listListener!=null)listListener.allEventTimesResponse(true, false, null);
        }else{
            ArrayList<EventTimeEntity> items = new ArrayList<EventTimeEntity>();
            if(jsonResponse.has("objects")){
                try {
                    jsonArrayResponse = jsonResponse.getJSONArray("objects");
                    for(int i=0; i<jsonArrayResponse.length(); i++){
                        try {
                            JSONObject itemObject = jsonArrayResponse.getJSONObject(i);
                            EventTimeEntity nd = parseEventTimeEntity(itemObject);
                            items.add(nd);
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Runs even when "objects" is missing or unreadable, so the table can end up empty
            // while the new tag is still saved.
            EventTimeEntity.cleanSQL("");
            EventTimeEntity.save(items);
            EventTimeEntity.setVersion("EventTimeTab",responseETag);

            if(listListener!=null)listListener.allEventTimesResponse(true, true, items);
            Log.e("eventtime","saved : "+items.size()+"   read : "+EventTimeEntity.read("").size());

        }
    }

    @Override
    protected void deserializeError() {
        if(listListener!=null)listListener.allEventTimesResponse(false, false, null);
    }

}
