package com.syrato.museumibeacon.ws;

import android.content.Context;

import com.syrato.museumibeacon.entities.NewsEntity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Syncs news into the offline store, using the "NewsTab" ETag for conditional requests.
 */
public class WSAllNews extends WSBase {

    public interface WSAllNewsResponse {
        void allNewsResponse(boolean success, boolean updated,ArrayList<NewsEntity> items);
    }


    private WSAllNewsResponse listener = null;

    public WSAllNews(Context context, WSAllNewsResponse onComplete) {
        super(context, "offline", "v1", "news", addAppId()+"&include_media_meta=1");
        listener = onComplete;
        requestMatchTag = NewsEntity.getVersion("NewsTab");
    }

    @Override
    protected void deserializeResponse() {
        // 304 means no change: success, updated false, null list.
        if(responseCode==304){
            if(listener!=null)listener.allNewsResponse(true, false, null);
        }else{
            ArrayList<NewsEntity> itemList = new ArrayList<NewsEntity>();
            if(jsonResponse.has("objects")){
                try {
                    jsonArrayResponse = jsonResponse.getJSONArray("objects");
                    for(int i=0; i<jsonArrayResponse.length(); i++){
                        try {
                            JSONObject o = jsonArrayResponse.getJSONObject(i);
                            NewsEntity item = parseNewsEntity(o);
                            itemList.add(item);
                        } catch (Exception e){}
                    }
                    // Clear, save and ETag update sit inside the try, so they are skipped when
                    // "objects" is missing or is not an array. The old rows and ETag then remain;
                    // the listener reports new data when "objects" is missing, and failure when it
                    // is not an array.
                    NewsEntity.cleanSQL("");
                    NewsEntity.save(itemList);
                    NewsEntity.setVersion("NewsTab",responseETag);

                } catch (JSONException e) {
                    if(listener!=null) listener.allNewsResponse(false, false, null);
                    return;
                }
            }
            if(listener!=null) {
                listener.allNewsResponse(true, true, itemList);
            }
        }
    }

    @Override
    protected void deserializeError() {
        if(listener!=null) listener.allNewsResponse(false, false, null);
    }


}
