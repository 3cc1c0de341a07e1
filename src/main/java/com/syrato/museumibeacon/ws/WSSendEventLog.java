/*
 * Posts a batch of logged events to "eventlog" together with the device id, app id and a fixed app
 * version string. It then reports whether the send succeeded and hands the same array back, so the
 * caller can decide what to do with that batch.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;
import android.util.Log;

import com.syrato.museumibeacon.MuseumApp;

import org.json.JSONArray;
import org.json.JSONObject;

public class WSSendEventLog extends WSBase {
    private JSONArray sent_tab;
    private SendEventLogListener listener;

    public WSSendEventLog(Context context,JSONArray tab, SendEventLogListener listener){
        super(context, "eventlog");

        this.listener = listener;
        this.sent_tab = tab;

        // Any exception while filling the body is swallowed, which can leave postJson only partly
        // built.
        try {
            postJson = new JSONObject();
            postJson.put("events", sent_tab);
            postJson.put("device_id", getUniqueID(mContext));
            postJson.put("app_id", MuseumApp.getAppId());
            postJson.put("app_version","4.0.1");
        }catch (Exception e){

        }
    }


    @Override
    protected void deserializeResponse() {
        if (responseString!=null) {
            Log.i("EventLog", responseString);
        }

        // Success means a 2xx code, so 204 gives true and 400 gives false. The sent array is
        // returned in both cases.
        if(listener!=null) listener.eventLogSent((responseCode>=200 && responseCode<300),sent_tab);
    }

    @Override
    protected void deserializeError() {
        if(listener!=null) listener.eventLogSent(false,sent_tab);
    }

    public interface SendEventLogListener{
        void eventLogSent(boolean result,JSONArray tab_sent);
    }

}
