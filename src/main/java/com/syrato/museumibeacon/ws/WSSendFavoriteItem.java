/*
 * Adds an item to, or removes it from, this device's favorites on the server and mirrors the
 * change in local settings under the key "fav_item_<id>". An add builds a JSON body, so postJson
 * is non-null, while a remove sets isDeleteRequest. deserializeResponse uses exactly these two
 * flags to tell the modes apart. An analytics event is logged in the constructor, before the
 * request runs. The static helpers read and write the local flag without any network call.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;
import android.util.Log;

import com.syrato.museumibeacon.MuseumApp;
import com.syrato.museumibeacon.utils.EventLog;
import com.syrato.museumibeacon.utils.SettingsManager;

import org.json.JSONObject;

public class WSSendFavoriteItem extends WSBase {
    public final static String FavoriteItemsPrefs = "Favorite_Items_Prefs";


    private long id = -1;
    private WSFavoriteResponse listener;

    public WSSendFavoriteItem(Context context, boolean add, long id, WSFavoriteResponse listener) {
        super(context, "item/" + id + "/favorites",addApp());

        this.id = id;
        this.listener = listener;


        if (add) {
            // The event is logged as soon as the object is built, even if the request later fails.
            EventLog.sendLog(context,EventLog.LogEventType.AddedToGallery, EventLog.LogParamName.ItemId, id);

            try {
                postJson = new JSONObject();
                postJson.put("item", id);
                postJson.put("app", MuseumApp.getAppId());
                postJson.put("device", getUniqueID(context));
                postJson.put("device_type", 2);
            }catch (Exception e){
                e.printStackTrace();
            }

        } else {
            EventLog.sendLog(context,EventLog.LogEventType.ItemRemoved, EventLog.LogParamName.ItemId, id);
            isDeleteRequest = true;
        }
    }


    @Override
    protected void deserializeResponse() {
        Log.i("WSSendFavoriteItem",responseCode + "  content: " + responseString);

        if (postJson!=null) {
            // A non-2xx code that reaches this point changes nothing and calls no listener.
            if (responseCode >= 200 && responseCode <= 299) {
                setFavorite(id);
                if (listener != null) listener.favoriteResult(true, id,true);
            }
        } else if (isDeleteRequest) {
            if (responseCode >= 200 && responseCode <= 299) {
                resetFavorite(id);
                if (listener != null) listener.favoriteResult(true, id,false);
            }
        }
    }

    @Override
    protected void deserializeError() {
        // On failure show_flag is always false, whichever direction was requested.
        if(listener!=null) listener.favoriteResult(false, id,false);
    }


    public static void setFavorite(long id){
        // The stored value is the id itself. Because isFavorite tests for a value above 0, an id
        // of 0 would be stored but still read back as not a favorite.
        SettingsManager.setLongParametr("fav_item_" + id,id);
    }

    public static void resetFavorite(long id){
        SettingsManager.clearParametr("fav_item_" + id);
    }

    public static long getFavorite(long id){
        return SettingsManager.getLongParametr("fav_item_" + id,-1);
    }

    public static boolean isFavorite(long id){
        // A missing key yields the default -1, so an item never marked gives false.
        return (SettingsManager.getLongParametr("fav_item_" + id,-1)>0);
    }

    public interface WSFavoriteResponse{
        void favoriteResult(boolean result, long id,boolean show_flag);
    }
}
