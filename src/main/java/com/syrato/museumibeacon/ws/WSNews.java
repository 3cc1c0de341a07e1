/*
 * Loads the news list, serving cached NewsEntity items when no update is due. In a second mode it
 * sends a header request and reports whether the server's ETag equals the stored news version. The
 * constructor decides the mode: the list constructor sets only the list listener, and the version
 * constructor sets only the version listener and the header flags.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;

import com.syrato.museumibeacon.entities.ItemEntity;
import com.syrato.museumibeacon.entities.NewsEntity;

import java.util.ArrayList;

import org.json.JSONException;

public class WSNews  extends WSBase
{

    //CONSTRUCTORS

    private WSNewsListResponse listener = null;
    private WSCheckVersion versionListener;

    public WSNews(Context context, WSNewsListResponse listener) {
        super(context, "news", addApp());
        this.listener = listener;
    }

    public WSNews(Context context, WSCheckVersion versionListener) {
        super(context, "news", addApp());
        this.versionListener = versionListener;

        this.isHeaderRequest = true;
        this.isCheckUpdate = false;
    }

    // METHODS

    @Override
    protected boolean needUpdate(){
        // When no update is due and a list listener exists, cached news is delivered directly and
        // false stops the request. If the cache read returns null, true forces a download instead.
        // Without a list listener the result of ItemEntity.needUpdate is returned unchanged.
        boolean needUpdate =  ItemEntity.needUpdate("");
        if( !needUpdate && listener != null){
            ArrayList<NewsEntity> arrayList = NewsEntity.read("");
            if( arrayList != null){
                listener.newsListResponse( arrayList  );
                return false;
            }
            return true;
        }

        return needUpdate;
    }

    // IMPLEMETATION

    @Override
    protected void deserializeResponse() {
        if( isHeaderRequest ){
            if( versionListener != null) {
                // Reports true only when an ETag came back and matches the version stored under
                // NewsTab; a missing ETag reports false.
                versionListener.checkVersion(
                        responseETag != null && responseETag.contentEquals( NewsEntity.getVersion("NewsTab"))  );
            }
        } else {
            ArrayList<NewsEntity> array = new ArrayList<>();

            if (jsonResponse.has("objects")) {
                try {
                    jsonArrayResponse = jsonResponse.getJSONArray("objects");

                    for (int i = 0; i < jsonArrayResponse.length(); i++) {
                        try {
                            array.add(parseNewsEntity(jsonArrayResponse.getJSONObject(i)));
                        } catch (Exception ignored) {
                        }
                    }

                    // News is saved only when the objects array was read. The listener still gets
                    // the list, possibly empty, when it was not.
                    NewsEntity.save( array );

                } catch (JSONException ignored) {
                }
            }

            if (listener != null) {
                listener.newsListResponse(array);
            }
        }
    }

    @Override
    protected void deserializeError() {
        if( listener != null){
            listener.newsListResponse( null );
        }
        if( versionListener != null){
            versionListener.checkVersion( false );
        }
    }

    public interface WSNewsListResponse {
        public void newsListResponse(ArrayList<NewsEntity> arrayList);
    }
}
