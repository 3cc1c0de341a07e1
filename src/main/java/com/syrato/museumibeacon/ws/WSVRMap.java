/*
 * Fetches the app's VR maps as a JSON array and builds one VRMapEntity per entry, with its photos,
 * its videos and a map position taken from them. The parsed list is passed to vrMapResponse when a
 * listener is set, even when it is empty.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;
import android.util.Log;

import com.syrato.museumibeacon.entities.AppVideoEntity;
import com.syrato.museumibeacon.entities.PhotoEntity;
import com.syrato.museumibeacon.entities.VRMapEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WSVRMap extends WSBase {

    private WSVRMapResponse responseListener;

    public WSVRMap(Context context, WSVRMapResponse listener) {
        super(context, "vr_maps", addAppId() + "&format=json");
        this.responseListener = listener;
    }

    @Override
    protected void deserializeResponse() {

        ArrayList<VRMapEntity> list = new ArrayList<VRMapEntity>();

        // The loop reads jsonArrayResponse directly, so the reply is expected to be a top-level
        // array.
        for (int i = 0; i < jsonArrayResponse.length(); i++) {
            try {
                JSONObject jsonObject = jsonArrayResponse.getJSONObject(i);

                VRMapEntity entity = new VRMapEntity();
                // These are JSONObject's own getInt and getString: a missing id or name throws
                // JSONException and the whole entry is dropped.
                entity.setId(jsonObject.getInt("id"));
                entity.setName(jsonObject.getString("name"));

                if (jsonObject.has("photos") && !jsonObject.isNull("photos")) {
                    JSONArray photos = jsonObject.getJSONArray("photos");

                    ArrayList<PhotoEntity> photoList = new ArrayList<PhotoEntity>();

                    for (int j = 0; j < photos.length(); j++){

                        // Only the first photo sets the position, and a first video later
                        // overwrites it. Example: a photo at 1.0, 2.0 and a video at 3.0, 4.0 give
                        // the map 3.0, 4.0.
                        if (j == 0) {
                            entity.setLatitude(photos.getJSONObject(j).getDouble("latitude"));
                            entity.setLongitude(photos.getJSONObject(j).getDouble("longitude"));
                        }

                        photoList.add(parsePhotoEntity(photos.getJSONObject(j)));
                    }

                    entity.setPhotos(photoList);
                }

                if (jsonObject.has("videos") && !jsonObject.isNull("videos")) {
                    JSONArray videos = jsonObject.getJSONArray("videos");

                    ArrayList<AppVideoEntity> videoList = new ArrayList<AppVideoEntity>();

                    for (int j = 0; j < videos.length(); j++){

                        if (j == 0) {
                            entity.setLatitude(videos.getJSONObject(j).getDouble("latitude"));
                            entity.setLongitude(videos.getJSONObject(j).getDouble("longitude"));
                        }

                        videoList.add(parseAppVideoEntity(videos.getJSONObject(j)));
                    }

                    entity.setVideos(videoList);
                }

                // Any JSONException above, such as a photo without latitude, skips the entire
                // entry, including media already parsed.
                list.add(entity);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (responseListener != null) {
            responseListener.vrMapResponse(list);
            Log.d("VR", list.toString());
        }

    }

    @Override
    protected void deserializeError() {

    }

    public interface WSVRMapResponse{
        void vrMapResponse(ArrayList<VRMapEntity> vrMapArray);
        void error();
    }

}
