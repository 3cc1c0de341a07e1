/*
 * Loads items either as one detailed item by id or as a list of up to 1000, using stored copies
 * when the local store reports them fresh. needUpdate runs first and may answer the listener from
 * ItemDetailEntity or ItemEntity storage. When a fetch does happen, deserializeResponse parses the
 * body, notifies the listener and then saves the result. The constructor fixes singleEntity and
 * id, which pick the branch in both methods.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;

import com.syrato.museumibeacon.entities.ItemDetailEntity;
import com.syrato.museumibeacon.entities.ItemEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class WSItems extends WSBase {

    private WSItemDetailsResponse detailsResponse;
    private WSItemListResponse listResponse;
    public boolean singleEntity;
    private int id;

    public WSItems(Context context, int id, WSItemDetailsResponse detailsResponse){
        super(context, "item/" + id, "limit=1000&" + addApp());
        this.detailsResponse = detailsResponse;
        this.id = id;
        singleEntity = true;

    }

    public WSItems(Context context, WSItemListResponse listResponse){
        super(context, "item", "limit=1000&" + addApp());
        this.listResponse = listResponse;
        // -1 marks list mode; only the detail branch reads id.
        id = -1;
        singleEntity = false;
    }

    @Override
    protected boolean needUpdate() {
        if (singleEntity){
            // Freshness is checked per item with a selection such as "_id=42" for id 42.
            boolean need = ItemDetailEntity.needUpdate("_id=" + id);
            if (!need && detailsResponse != null){
                ItemDetailEntity item = ItemDetailEntity.read(id);
                // If the store has no row for this id, need is returned unchanged.
                if (item != null){
                    detailsResponse.itemDetailsResponse(item);
                    return false;
                }
            }
            return need;
        }
        else{
            boolean need = ItemEntity.needUpdate("");
            if (!need && listResponse != null){
                List<ItemEntity> items = ItemEntity.read("");
                // Same as the detail branch: a null read leaves need as the result.
                if (items != null){
                    listResponse.itemListResponse(items);
                    return false;
                }

            }
            return need;
        }
    }

    @Override
    protected void deserializeResponse() {
        if (singleEntity){
            ItemDetailEntity itemEntity = parseItemDetailEntity(jsonResponse);
            // The listener is notified before the entity is saved.
            if (detailsResponse != null)
                detailsResponse.itemDetailsResponse(itemEntity);
            ItemDetailEntity.save(itemEntity);
        }
        else{
            List<ItemEntity> items = new ArrayList<>();

            JSONArray array = getJSONArray(jsonResponse, "objects");
            for (int index = 0; index < array.length(); index++){
                try {
                    // Items that fail to parse are skipped without logging.
                    items.add(parseItemEntity(array.getJSONObject(index)));
                }
                catch (Exception e ){
                }
            }
            if (listResponse != null)
                listResponse.itemListResponse(items);
            ItemEntity.save(items);
        }
    }

    @Override
    protected void deserializeError() {
        if (detailsResponse != null)
            detailsResponse.error();
        if (listResponse != null)
            listResponse.itemListResponse(null);
    }

    public interface WSItemListResponse{
        void itemListResponse(List<ItemEntity> items);
    }

    public interface WSItemDetailsResponse {
        void itemDetailsResponse(ItemDetailEntity itemDetailEntity);
        void error();
    }
}
