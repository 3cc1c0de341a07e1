/*
 * Adds a tour to, or removes it from, this device's favorites on the server and keeps a local copy
 * under "fav_tour_<id>" in settings. An add fills postJson, while a remove sets isDeleteRequest,
 * and deserializeResponse branches on these flags. An analytics event is logged when the object is
 * constructed. The add path differs from the item version: a non-2xx reply still clears the local
 * flag and calls the listener.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;
import android.util.Log;

import com.syrato.museumibeacon.MuseumApp;
import com.syrato.museumibeacon.utils.EventLog;
import com.syrato.museumibeacon.utils.SettingsManager;

import org.json.JSONObject;

public class WSSendFavoriteTour extends WSBase{

    private WSFavoriteResponse listener;
    private long id = -1;

    public WSSendFavoriteTour(Context context,boolean add, long id, WSFavoriteResponse listener) {
        super(context, "tour/"+ id + "/favorites",addApp());

        this.id =id;
        this.listener = listener;

        if(add) {
            try {
                // The body names the tour, app and device, with a fixed device_type of 2.
                postJson = new JSONObject();
                postJson.put("tour", id);
                postJson.put("app", MuseumApp.getAppId());
                postJson.put("device", getUniqueID(context));
                postJson.put("device_type", 2);
            }catch (Exception e){
                e.printStackTrace();
            }
            EventLog.sendLog(context,EventLog.LogEventType.TourAdded,
                    EventLog.LogParamName.TourId, id);
        }else {
            isDeleteRequest = true;
            EventLog.sendLog(context,EventLog.LogEventType.TourRemoved,
                    EventLog.LogParamName.TourId, id);
        }
    }


    @Override
    protected void deserializeResponse() {
        Log.i("WSSendFavoriteTour",responseCode + "  content: " + responseString);

        if (postJson!=null) {
            if (responseCode >= 200 && responseCode <= 299) {
                setFavorite(id);
                if (listener != null) listener.favoriteResult(true,id,true);
            } else {
                resetFavorite(id);
                if (listener != null) listener.favoriteResult(true,id,false);
            }
        } else if (isDeleteRequest) {
            // A non-2xx reply to a delete leaves the local flag alone and calls no listener.
            if (responseCode >= 200 && responseCode <= 299) {
                resetFavorite(id);
                if (listener != null) listener.favoriteResult(true,id,false);
            }
        }
    }

    @Override
    protected void deserializeError() {
        // Logs the code and body before the listener is told of the failure.
        Log.i("WSSendFavoriteTour",responseCode + "  content: " + responseString);
        if(listener!=null) listener.favoriteResult(false,id,false);
    }


    public static void setFavorite(long id){
        // The value stored is the id, and getFavorite returns -1 when the key is absent.
        SettingsManager.setLongParametr("fav_tour_" + id,id);
    }

    public static void resetFavorite(long id){
        SettingsManager.clearParametr("fav_tour_" + id);
    }

    public static long getFavorite(long id){
        return SettingsManager.getLongParametr("fav_tour_" + id,-1);
    }

    public interface WSFavoriteResponse{
        void favoriteResult(boolean result,long id,boolean show_info);
    }

}
