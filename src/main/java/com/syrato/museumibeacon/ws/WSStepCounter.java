/*
 * Reads or posts step counts by passing "common" and "step_counter" to WSBase. The first
 * constructor makes a read over a time window and returns one entry per person. The second fills a
 * JSON body with a step and distance total and reports success. deserializeResponse tells the two
 * modes apart by whether postJson is null. Each mode has its own listener interface.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;
import android.util.Log;

import com.syrato.museumibeacon.MuseumApp;
import com.syrato.museumibeacon.entities.StepCounterEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WSStepCounter extends WSBase {
    private WSStepCounterGetResponse get_listener;
    private WSStepCounterPostResponse post_listener;

//    stepCounter get ******************************************************************************************************


    public WSStepCounter(Context context, long start_time, long end_time, WSStepCounterGetResponse get_listener) {
        // Both times are appended after the app fragment, so start 100 and end 200 give
        // "&start_time=100&end_time=200".
        super(context, "common", "step_counter", addApp() + "&start_time=" + start_time + "&end_time=" + end_time);
        this.get_listener = get_listener;
    }

    //    stepCounter post
    public WSStepCounter(Context context, long start_time, long end_time, int steps, float meters, WSStepCounterPostResponse listener) {
        super(context, "common", "step_counter", addApp());
        this.post_listener = listener;

        try {
            // The body repeats the app id and carries the window, step count and meters.
            postJson = new JSONObject();

            postJson.put("app_id", MuseumApp.getAppId());
            postJson.put("start_time", start_time);
            postJson.put("end_time", end_time);
            postJson.put("steps", steps);
            postJson.put("meters", meters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void deserializeResponse() {
        Log.d("WSStepCounter", responseCode + (responseString != null ? responseString : " "));
        // A null postJson means this object was built with the read constructor.
        if (postJson == null) {
            ArrayList<StepCounterEntity> list = new ArrayList<>();
            if (jsonResponse.has("objects")) {
                JSONArray objects = getJSONArray(jsonResponse, "objects");
                for (int i = 0; i < objects.length(); i++) {
                    try {
                        JSONObject object = objects.getJSONObject(i);
                        StepCounterEntity entity = new StepCounterEntity();

                        entity.setFirst_name(getStr(object, "first_name"));
                        entity.setLast_name(getStr(object, "last_name"));
                        entity.setDisplay_name(getStr(object, "display_name"));
                        entity.setEmail(getStr(object, "email"));
                        entity.setSteps(getInt(object, "steps"));
                        entity.setMeters(getFloat(object, "meters"));

                        list.add(entity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The list is delivered only when "objects" is present. A reply without that key
                // produces no read callback at all.
                if (get_listener != null) get_listener.stepCounterGetResponse(list);
            }
        } else if (post_listener != null) {
            // Success is a 2xx code, and the message passed is always an empty string.
            post_listener.stepCounterPostResponse(responseCode >= 200 && responseCode <= 299, "");
        }
    }

    @Override
    protected void deserializeError() {
        // Only the post listener is told of errors, so a failed read produces no callback.
        if (post_listener != null) post_listener.stepCounterPostResponse(false, "");
    }


    public interface WSStepCounterGetResponse {
        void stepCounterGetResponse(ArrayList<StepCounterEntity> list);
    }

    public interface WSStepCounterPostResponse {
        void stepCounterPostResponse(boolean result, String msg);
    }
}
