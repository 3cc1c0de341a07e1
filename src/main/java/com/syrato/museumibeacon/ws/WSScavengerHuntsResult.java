/*
 * Submits one scavenger hunt answer to the v2 results endpoint as a multipart form: a JSON data
 * part built from ResultInfo plus an optional JPEG photo part. The body is built once in the
 * constructor and stored in multipartBody. The reply is reduced to three booleans for the
 * listener: whether the submission succeeded, whether the answer was correct and whether the hunt
 * is finished.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;
import android.util.Log;

import com.syrato.museumibeacon.utils.EventLog;

import java.io.File;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class WSScavengerHuntsResult extends WSBase
{

    /**
     * Start and end dates are held in milliseconds and sent in seconds; the three proof fields are
     * optional and sent only when non-null.
     */
    public static class ResultInfo {
        public String username;
        public String uuid;
        public long scavenger_hunt_start_date;
        public long scavenger_hunt_end_date;
        public int scavenger_hunt_id;
        public int scavenger_hunt_stop_id;
        public int scavenger_hunt_hint_id;

        public File photo_proof = null;
        public String text_proof = null;
        public Boolean location_proof = null;
    }

    //CONSTRUCTORS

    public WSScavengerHuntsResult(Context context, ResultInfo info, WSScavengerHuntsResultResponse listener) {
        super(context, null, "v2", "scavenger_hunts/results", null);
        this.listener = listener;

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        JSONObject data;
        try {
            data = new JSONObject();

            data.put("username",  info.username);
            data.put("uuid",  info.uuid);
            // Dividing by 1000 turns milliseconds into whole seconds and drops the remainder, so
            // 5500 becomes 5.
            data.put("scavenger_hunt_start_date",  info.scavenger_hunt_start_date / 1000);
            // An end date of 0 or below counts as absent, and the key is left out.
            if( info.scavenger_hunt_end_date > 0 ){
                data.put("scavenger_hunt_end_date",  info.scavenger_hunt_end_date / 1000);
            }
            // The submission time is taken now, also in seconds, and sent with the current session
            // key from EventLog.
            data.put("date", System.currentTimeMillis() / 1000);
            data.put("session_key", EventLog.getSessionKey() );
            data.put("scavenger_hunt_id",   info.scavenger_hunt_id);
            data.put("scavenger_hunt_stop_id",   info.scavenger_hunt_stop_id);
            data.put("scavenger_hunt_hint_id",   info.scavenger_hunt_hint_id);

            if( info.text_proof != null){
                data.put("text_proof",  info.text_proof);
            }

            if( info.location_proof != null){
                data.put("location_proof",  info.location_proof.booleanValue());
            }

            // The data part is added inside the try, so if building the JSON throws, the form has
            // no data part at all.
            builder.addFormDataPart( "data", data.toString() );
            Log.e("WSScavengerHuntsResult", "data:  " + data.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The photo part is attached only if the file exists, under a random name of the form
        // file_<uuid>.jpg with type image/jpeg.
        if (info.photo_proof != null && info.photo_proof.exists()) {
            builder.addFormDataPart("photo_proof", "file_" + UUID.randomUUID() + ".jpg", RequestBody.create(MediaType.parse("image/jpeg"), info.photo_proof));
        }

        multipartBody = builder.build();
    }


    // IMPLEMETATION

    @Override
    protected void deserializeResponse() {

        Log.e("WSScavengerHuntsResult", responseCode + "  " + responseString);

        // Only a 2xx status, for example 201, counts as success; a 404 goes to the else branch. If
        // reading correct or is_finished throws, the result is also (false, false, false).
        if( responseCode >= 200 && responseCode < 300 ){
            try {
                boolean correct = getBool(jsonResponse, "correct");
                boolean is_finished = getBool(jsonResponse, "is_finished");

                if( listener != null){
                    listener.scavengerHuntsResultResponse(true, correct, is_finished);
                }

            } catch (Exception e) {
                if( listener != null){
                    listener.scavengerHuntsResultResponse(false, false, false);
                }
            }
        } else {
            if( listener != null){
                listener.scavengerHuntsResultResponse(false, false, false);
            }
        }
    }

    @Override
    protected void deserializeError() {
        // Errors report the same all-false triple as a rejected status.
        if( listener != null){
            listener.scavengerHuntsResultResponse(false, false, false);
        }
    }


    //LISTENER

    private WSScavengerHuntsResultResponse listener = null;

    public interface WSScavengerHuntsResultResponse {
        public void scavengerHuntsResultResponse(boolean result, boolean correct, boolean is_finished);
    }


}
