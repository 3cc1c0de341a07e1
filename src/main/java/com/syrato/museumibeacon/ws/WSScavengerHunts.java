/*
 * Talks to the v2 scavenger_hunts endpoint in one of two modes. The list constructor fetches all
 * hunts for the list listener, and the id constructor fetches one hunt for the detail listener.
 * The id field records the mode, and deserializeResponse branches on it.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;

import com.syrato.museumibeacon.entities.ScavengerHuntsEntity;

import java.util.ArrayList;

import org.json.JSONException;

public class WSScavengerHunts extends WSBase
{

    //CONSTRUCTORS

    public WSScavengerHunts(Context context, ScavengerHuntsListResponse listener) {
        super(context, null, "v2", "scavenger_hunts", "limit=1000&"+ addAppId());
        this.listListener = listener;
        // -1 marks list mode; the field initializer of 0 runs before this line and is overwritten.
        this.id = -1;
    }

    //CONSTRUCTORS

    public WSScavengerHunts(Context context, int id, ScavengerHuntResponse listener) {
        super(context, null, "v2", "scavenger_hunts/"+id, "limit=1000&"+ addAppId());
        this.detailListener = listener;
        this.id = id;
    }


    // IMPLEMETATION

    @Override
    protected void deserializeResponse() {
        // Detail mode parses the whole response object as one hunt. An id of 0 or below passed to
        // the detail constructor lands in the list branch, where listListener is null, so nothing
        // is delivered.
        if( id > 0){
            ScavengerHuntsEntity item = parseScavengerHuntsEntity( jsonResponse );

            if( detailListener != null){
                detailListener.scavengerHuntResponse( item );
            }
        }else {
            ArrayList<ScavengerHuntsEntity> arrayList = new ArrayList<>();

            if (jsonResponse.has("objects")) {
                try {
                    jsonArrayResponse = jsonResponse.getJSONArray("objects");

                    for (int i = 0; i < jsonArrayResponse.length(); i++) {
                        try {
                            arrayList.add(parseScavengerHuntsEntity(jsonArrayResponse.getJSONObject(i)));
                        } catch (Exception e) {
                        }
                    }
                } catch (JSONException e) {
                }
            }

            if (listListener != null) {
                listListener.scavengerHuntsListResponse(arrayList);
            }
        }
    }

    @Override
    protected void deserializeError() {
        // Each constructor sets only one of the two listeners, so at most one error callback
        // fires.
        if( listListener != null){
            listListener.error();
        }
        if( detailListener != null){
            detailListener.error();
        }
    }


    //LISTENER
    private int id = 0;

    private ScavengerHuntsListResponse listListener = null;

    public interface ScavengerHuntsListResponse {
        public void scavengerHuntsListResponse(ArrayList<ScavengerHuntsEntity> arrayList);
        public void error();
    }

    private ScavengerHuntResponse detailListener = null;

    public interface ScavengerHuntResponse {
        public void scavengerHuntResponse(ScavengerHuntsEntity item);
        public void error();
    }

}
