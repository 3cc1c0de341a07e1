/*
 * Downloads the app's items with the download_initial_data flag set and stores them through
 * ItemEntity.save, without notifying any listener. Items that fail to parse are skipped. A body
 * without an objects array leads to saving an empty list.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;

import com.syrato.museumibeacon.entities.ItemEntity;

import java.util.ArrayList;

import org.json.JSONException;

public class WSInitItems extends WSBase {

    public WSInitItems(Context context){
        super(context, "item", "limit=1000&download_initial_data=1&" + addApp());

    }

    @Override
    protected void deserializeResponse() {

        ArrayList<ItemEntity> items = new ArrayList<>();
        if (jsonResponse.has("objects")){
            try {
                jsonArrayResponse = jsonResponse.getJSONArray("objects");
                for (int index = 0; index < jsonArrayResponse.length(); index++){
                    try {
                        items.add(parseItemEntity(jsonArrayResponse.getJSONObject(index)));
                    }
                    catch (Exception e ){
                    }
                }


            }
            catch (JSONException e){
            }
        }
        ItemEntity.save(items);
    }

    @Override
    protected void deserializeError() {
    }

    /**
     * Replaces the base class's check with a constant true, so this request is never answered from
     * stored data.
     */
    @Override
    protected boolean needUpdate() {
        return true;
    }
}
