/*
 * Keeps the short item list in ItemInfoEntity storage in step with the itemshort endpoint.
 * needUpdate asks the store whether a refresh is due and, if not, answers the listener from the
 * stored copy. Otherwise the fetched list is parsed, saved and then delivered. The listener may be
 * null, in which case a fetch only refreshes storage.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;

import com.syrato.museumibeacon.MuseumApp;
import com.syrato.museumibeacon.entities.ItemInfoEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class WSItemShort extends WSBase {

    private WSItemShortListResponse listResponse;
    private int app = MuseumApp.getAppId();
    private boolean has_ar_sdks = false;

    public WSItemShort(Context context){
        super(context, "itemshort", "limit=1000&" + addApp());
        this.listResponse = null;
    }

    public WSItemShort(Context context, WSItemShortListResponse listResponse){
        super(context, "itemshort", "limit=1000&" + addApp());
        this.listResponse = listResponse;
    }

    public WSItemShort(Context context, boolean has_ar_sdks, WSItemShortListResponse listResponse){
        // Appends has_ar_sdks=1 for true and has_ar_sdks=0 for false after the app part.
        super(context, "itemshort", "limit=1000&" + addApp() + "&has_ar_sdks=" + (has_ar_sdks? 1 : 0));
        this.listResponse = listResponse;
        this.has_ar_sdks = has_ar_sdks;
    }

    @Override
    protected boolean needUpdate() {
        boolean need = ItemInfoEntity.needUpdate("");
        // When no refresh is due, the listener gets the stored list at once and false is returned.
        if (!need && listResponse != null)
            listResponse.itemListResponse(ItemInfoEntity.read(""));
        return need;
    }

    @Override
    protected void deserializeResponse() {
        ArrayList<ItemInfoEntity> items = new ArrayList<ItemInfoEntity>();

        JSONArray array = getJSONArray(jsonResponse, "objects");
        for (int index = 0; index < array.length(); index++){
            try {
                // Entries that cannot be parsed are skipped without logging.
                items.add(parseItemInfoEntity(array.getJSONObject(index)));
            }
            catch (Exception e ){
            }
        }
        // The save runs before the callback, so the store already holds the new list when the
        // listener runs.
        ItemInfoEntity.save(items);
        if (listResponse != null)
            listResponse.itemListResponse(items);

    }

    @Override
    protected void deserializeError() {
        if (listResponse != null)
            listResponse.error();
    }

    public interface WSItemShortListResponse{
        void itemListResponse(List<ItemInfoEntity> items);
        void error();
    }
}
