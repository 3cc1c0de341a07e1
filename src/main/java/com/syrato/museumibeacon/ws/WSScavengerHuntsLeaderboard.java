/*
 * Fetches the leaderboard of one scavenger hunt from the v2 API and maps each array element into a
 * ScavengerHuntsLeaderboardEntity with device id, verified flag, points, stops, username and uuid.
 * The list goes to the listener, and a failed request calls its error method.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;
import android.util.Log;

import com.syrato.museumibeacon.entities.ScavengerHuntsLeaderboardEntity;

import java.util.ArrayList;

import org.json.JSONObject;

public class WSScavengerHuntsLeaderboard extends WSBase
{

    //CONSTRUCTORS

    public WSScavengerHuntsLeaderboard(Context context, int id, ScavengerHuntsLeaderboardResponse listener) {
        super(context, null, "v2", "scavenger_hunts/"+id+"/leaderboard", "limit=1000&"+ addAppId());
        this.listener = listener;
        this.id = id;
        // Marks the response as a top-level array, which pairs with deserializeResponse reading
        // jsonArrayResponse rather than jsonResponse.
        this.isResponseArray = true;
    }

    // IMPLEMETATION

    @Override
    protected void deserializeResponse() {
        // The raw response text goes to the error log before any parsing.
        Log.e("Leaderboard", responseString);
        ArrayList<ScavengerHuntsLeaderboardEntity> arrayList = new ArrayList<>();

        // With no array the listener receives an empty list. An element that throws while being
        // read is skipped and the remaining ones are still added.
        if( jsonArrayResponse != null ){
            for (int i = 0; i < jsonArrayResponse.length(); i++) {
                try {
                    JSONObject item = jsonArrayResponse.getJSONObject(i);

                    ScavengerHuntsLeaderboardEntity entity = new ScavengerHuntsLeaderboardEntity();

                    entity.setDevice_id( getStr(item, "device_id") );
                    entity.setIs_verified( getBool(item, "is_verified" ) );
                    entity.setPoints( getInt(item, "points") );
                    entity.setStops( getStr(item, "stops") );
                    entity.setUsername( getStr(item, "username") );
                    entity.setUuid( getStr(item, "uuid") );

                    arrayList.add( entity );
                } catch (Exception e) {
                }
            }
        }

        if( listener != null){
            listener.scavengerHuntsLeaderboardResponse( arrayList );
        }
    }

    @Override
    protected void deserializeError() {
        if( listener != null){
            listener.error();
        }
    }


    //LISTENER
    private int id = 0;

    private ScavengerHuntsLeaderboardResponse listener = null;

    public interface ScavengerHuntsLeaderboardResponse {
        public void scavengerHuntsLeaderboardResponse(ArrayList<ScavengerHuntsLeaderboardEntity> arrayList);
        public void error();
    }


}
