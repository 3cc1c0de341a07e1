/*
 * Downloads up to 1000 photo frames from the common photo_frames endpoint and delivers them as
 * PhotoFrameEntity objects, or calls error on failure.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;

import com.syrato.museumibeacon.entities.PhotoFrameEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WSPhotoFrame extends WSBase {
    private WSPhotoFrameResponse response;

    public WSPhotoFrame(Context context, WSPhotoFrameResponse response) {
        super(context, "common", "photo_frames", "limit=1000&" + addApp());
        this.response = response;
    }

    @Override
    public int update() throws Exception {
        return super.update();
    }

    @Override
    protected void deserializeResponse() {
        // Parsing is skipped entirely when no listener is set. A missing or non-array objects
        // value gives an empty list rather than an exception.
        if (response != null) {
            JSONArray objects = jsonResponse.optJSONArray("objects");
            ArrayList<PhotoFrameEntity> frames = new ArrayList<>();

            if (objects != null) {
                for (int i = 0; i < objects.length(); i++) {
                    // optJSONObject yields null for an element that is not an object, and that
                    // null is passed on to parsePhotoFrameEntity.
                    JSONObject object = objects.optJSONObject(i);
                    PhotoFrameEntity frame = parsePhotoFrameEntity(object);
                    frames.add( frame );
                }
            }

            response.photoFrameResponse(frames);
        }
    }

    @Override
    protected void deserializeError() {
        if (response != null) {
            response.error();
        }
    }

    public interface WSPhotoFrameResponse {

        void photoFrameResponse(ArrayList<PhotoFrameEntity> frames);

        void error();
    }
}
