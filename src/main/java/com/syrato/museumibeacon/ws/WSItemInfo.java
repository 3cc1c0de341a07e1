/*
 * Fetches up to 1000 item-info records for the app, optionally filtered by category, and hands the
 * parsed ItemInfoEntity list to one listener. Nothing is cached or saved here, and each response
 * goes straight to the callback.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;

import com.syrato.museumibeacon.entities.ItemInfoEntity;

import java.util.ArrayList;

import org.json.JSONException;

public class WSItemInfo extends WSBase {

    private WSItemInfoListResponse listResponse;

    public WSItemInfo(Context context, WSItemInfoListResponse listResponse){
        super(context, "iteminfo", "limit=1000&" + addApp());
        this.listResponse = listResponse;
    }

    public WSItemInfo(Context context, String category, WSItemInfoListResponse listResponse){
        // The category goes into the categories__in filter as given. Category 7, for example,
        // gives "limit=1000&categories__in=7&" followed by the app part, and the int overload
        // builds the same string.
        super(context, "iteminfo", "limit=1000&categories__in=" + category + "&" + addApp());
        this.listResponse = listResponse;
    }

    public WSItemInfo(Context context, int category, WSItemInfoListResponse listResponse){
        super(context, "iteminfo", "limit=1000&categories__in=" + category + "&" + addApp());
        this.listResponse = listResponse;
    }

    @Override
    protected void deserializeResponse() {
        ArrayList<ItemInfoEntity> items = new ArrayList<ItemInfoEntity>();
        if (jsonResponse.has("objects")){
            try {
                jsonArrayResponse = jsonResponse.getJSONArray("objects");
                for (int index = 0; index < jsonArrayResponse.length(); index++){
                    try {
                        // A record that fails to parse is skipped, so the list can be shorter than
                        // objects.
                        items.add(parseItemInfoEntity(jsonArrayResponse.getJSONObject(index)));
                    }
                    catch (Exception e ){
                    }
                }


            }
            catch (JSONException e){
            }
        }
        // An empty list is delivered when objects is absent or is not an array.
        if (listResponse != null)
            listResponse.itemInfoListResponse(items);

    }

    @Override
    protected void deserializeError() {
        // Failures go to the error method of the same listener.
        if (listResponse != null)
            listResponse.error();
    }

    public interface WSItemInfoListResponse{
        void itemInfoListResponse(ArrayList<ItemInfoEntity> items);
        void error();
    }
}
