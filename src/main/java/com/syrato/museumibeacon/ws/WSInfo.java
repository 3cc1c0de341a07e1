/*
 * Loads info entries, either one by id or a list of up to 1000 for the app, and passes the parsed
 * InfoEntity objects to the constructor's listener. singleEntity is fixed at construction and
 * tells deserializeResponse whether the body is one entity or holds an objects array. Parse
 * failures are dropped without logging, so list callers may get fewer entries than the server
 * sent.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;

import com.syrato.museumibeacon.entities.InfoEntity;

import java.util.ArrayList;

import org.json.JSONException;

public class WSInfo extends WSBase {

    private WSInfoDetailsResponse detailsListener;
    private WSInfoListResponse listListener;
    private boolean singleEntity;

    public WSInfo(Context context, int id, WSInfoDetailsResponse detailsListener){
        super(context, "info/" + id);

        singleEntity = true;
        this.detailsListener = detailsListener;
    }

    public WSInfo(Context context, WSInfoListResponse listListener){
        super(context, "info", "limit=1000&" + addApp());
        this.listListener = listListener;
        singleEntity = false;
    }
    @Override
    protected void deserializeResponse() {
        if (singleEntity){
            InfoEntity infoEntity = parseInfoEntity(jsonResponse);
            if (detailsListener != null)
                detailsListener.infoDetailsResponse(infoEntity);
        }
        else{
            ArrayList<InfoEntity> infoEntities = new ArrayList<InfoEntity>();
            if (jsonResponse.has("objects")){
                try {
                    jsonArrayResponse = jsonResponse.getJSONArray("objects");
                    for (int index = 0; index < jsonArrayResponse.length(); index++){
                        // Per-element try: a broken entry is skipped and the loop goes on with the
                        // next one.
                        try {
                            infoEntities.add(parseInfoEntity(jsonArrayResponse.getJSONObject(index)));
                        }
                        catch (Exception e ){
                        }
                    }


                }
                catch (JSONException e){
                }
            }
            // Delivered even when objects is missing or not an array, as an empty list.
            if (listListener != null)
                listListener.infoListResponse(infoEntities);
        }
    }

    @Override
    protected void deserializeError() {
        // Errors are reported through the list listener when one was supplied.
        if (listListener != null)
            listListener.error();
    }

    public interface WSInfoListResponse{
        void infoListResponse(ArrayList<InfoEntity> infoEntities);
        void error();

    }


    public interface WSInfoDetailsResponse{
        void infoDetailsResponse(InfoEntity infoEntity);
        void error();
    }
}
