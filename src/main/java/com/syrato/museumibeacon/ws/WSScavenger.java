/*
 * Requests up to 1000 scavenger hunt entries, parses each element of the objects array into a
 * ScavengerEntity and passes the list to the listener. When the request fails it calls the
 * listener's error method instead. Entries that throw while parsing are dropped without logging.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;

import com.syrato.museumibeacon.entities.ScavengerEntity;

import java.util.ArrayList;

import org.json.JSONException;

public class WSScavenger extends WSBase
{

    private boolean singleEntity;

    //CONSTRUCTORS

    public WSScavenger(Context context, ScavengerResponse listener) {
        super(context, "scavengerhunt", "limit=1000&" + addApp());
        this.listListener = listener;
        this.singleEntity = false;
    }


    // IMPLEMETATION

    @Override
    protected void deserializeResponse() {
        ArrayList<ScavengerEntity> arrayList = new ArrayList<>();

        if( jsonResponse.has("objects")){
            try {
                jsonArrayResponse = jsonResponse.getJSONArray("objects");

                for ( int i = 0; i < jsonArrayResponse.length(); i++ ){
                    try {
                        arrayList.add( parseScavengerEntity( jsonArrayResponse.getJSONObject(i) ) );
                    } catch (Exception e) {
                    }
                }
            } catch (JSONException e) {
            }
        }

        // The list is delivered even when empty, for instance when the response has no objects
        // array.
        if( listListener != null){
            listListener.scavengerListResponse( arrayList );
        }
    }

    @Override
    protected void deserializeError() {
        // Failure calls error instead of the list callback, so the listener gets exactly one of
        // the two.
        if( listListener != null){
            listListener.error();
        }
    }



    //LISTENER

    private ScavengerResponse listListener = null;

    public interface ScavengerResponse {
        public void scavengerListResponse(ArrayList<ScavengerEntity> arrayList);
        public void error();
    }
}
