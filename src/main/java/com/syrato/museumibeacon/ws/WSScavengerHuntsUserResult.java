/*
 * Fetches one user's result for a single scavenger hunt and turns the JSON object into a
 * ScavengerHuntUserResult, adding one StepResult for each entry of "stop_results". WSBase runs the
 * request and then calls deserializeResponse on success or deserializeError on failure. Each
 * outcome is forwarded to the listener if one was given.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;
import android.util.Log;

import com.syrato.museumibeacon.ScavengerHuntUserResult;

import org.json.JSONArray;
import org.json.JSONObject;

public class WSScavengerHuntsUserResult extends WSBase{
    private WSScavengerHuntsUserResultResponse listener;
    private int id;

    public WSScavengerHuntsUserResult(Context context, int scavengerHuntsId, WSScavengerHuntsUserResultResponse listener) {
        // The hunt id goes into the path, so id 7 gives "scavenger_hunts/7/user_result". The query
        // asks for up to 1000 records and appends the app id fragment.
        super(context, null, "v2", "scavenger_hunts/" + scavengerHuntsId + "/user_result", "limit=1000&" + addAppId());
        this.listener = listener;
        this.id = scavengerHuntsId;
    }

    @Override
    protected void deserializeResponse() {
        Log.e("UserResult", responseString);

        ScavengerHuntUserResult userResult = new ScavengerHuntUserResult();
        userResult.setVerified(getBool(jsonResponse,"is_verified"));
        userResult.setScavenger_hunt_id(getInt(jsonResponse,"scavenger_hunt_id"));
        userResult.setUsername(getStr(jsonResponse,"username"));
        JSONArray results = getJSONArray(jsonResponse,"stop_results");
        for(int i=0; i<results.length(); i++){
            try {
                JSONObject result = results.getJSONObject(i);
                ScavengerHuntUserResult.StepResult stepResult = new ScavengerHuntUserResult.StepResult();
                // A step is waiting only when the key exists and holds JSON null. A missing key or
                // a true or false value leaves it not waiting.
                stepResult.setWaiting(result.has("is_answer_correct") && result.isNull("is_answer_correct"));
                stepResult.setAnswerCorrect(getBool(result,"is_answer_correct"));
                stepResult.setPoints(getInt(result,"points"));
                stepResult.setScavenger_hunt_hint_id(getInt(result,"scavenger_hunt_hint_id"));
                stepResult.setScavenger_hunt_stop_id(getInt(result,"scavenger_hunt_stop_id"));
                userResult.addStop_results(stepResult);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if(listener != null) listener.scavengerHuntsUserResultResponse(userResult);
    }

    @Override
    protected void deserializeError() {
        if(listener != null) listener.error();
    }

    public interface WSScavengerHuntsUserResultResponse {
        void error();
        void scavengerHuntsUserResultResponse(ScavengerHuntUserResult userResult);
    }
}
