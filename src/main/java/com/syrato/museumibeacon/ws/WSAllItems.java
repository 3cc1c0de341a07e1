/*
 * Downloads all item details and stores them. Unlike the other list loaders, it runs no clear step
 * before saving and calls the listener before saving. The saved "ItemDetailTab" version only
 * advances when every entry parsed.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;

import com.syrato.museumibeacon.entities.ItemDetailEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WSAllItems extends WSBase {

    private WSAllTItemResponse listResponse;

    public WSAllItems(Context context, WSAllTItemResponse onComplete) {
        super(context, "offline", "v1", "items", addAppId() + "&include_media_meta=1");
        this.listResponse = onComplete;
        this.requestMatchTag = ItemDetailEntity.getVersion("ItemDetailTab");
    }

    public interface WSAllTItemResponse {
        void allItemResponse(boolean succes, boolean isNewData, ArrayList<ItemDetailEntity> items);
    }

    @Override
    protected void deserializeResponse() {
        if(responseCode==304){
            if(listResponse!=null)listResponse.allItemResponse(true, false, null);
        }else{
            ArrayList<ItemDetailEntity> itemList = new ArrayList<ItemDetailEntity>();
            JSONArray array = getJSONArray(jsonResponse, "objects");
            boolean allParsed = true;

            // A bad entry sets allParsed to false and is left out, while the remaining entries
            // still load.
            for(int i=0; i<array.length(); i++){
                try {
                    JSONObject o = array.getJSONObject(i);
                    ItemDetailEntity item = parseItemDetailEntity(o);
                    itemList.add(item);
                } catch (Exception e) {
                    allParsed = false;
                }
            }
            if(listResponse!=null) {
                // The listener runs before the items are saved, so its code sees storage still
                // holding the previous data.
                listResponse.allItemResponse(true, true, itemList);
            }
            ItemDetailEntity.save(itemList);
            // After a partial parse the previous tag stays saved, and the next request is built
            // with it rather than with this reply's tag.
            if(allParsed) {
                ItemDetailEntity.setVersion("ItemDetailTab",responseETag);
            }
        }
    }

    @Override
    protected void deserializeError() {
        if(listResponse!=null) {
            listResponse.allItemResponse(false, false, null);
        }
    }

}
