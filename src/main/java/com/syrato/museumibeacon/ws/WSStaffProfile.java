/*
 * Fetches one staff profile by id and passes the parsed ProfileEntity to the listener, or calls
 * error() on failure.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;
import android.util.Log;

import com.syrato.museumibeacon.entities.ProfileEntity;

public class WSStaffProfile extends WSBase {

    private WSStaffProfileResponse response;

    public WSStaffProfile(Context context, long id, WSStaffProfileResponse response) {
        super(context, "staffprofile/" + id);

        this.response = response;
    }

    @Override
    protected void deserializeResponse() {
        // With no listener, logging and parsing are skipped entirely, since the result would go
        // nowhere.
        if (response != null) {
            Log.d("WSStaffProfile", "deserializeResponse: " + jsonResponse);
            ProfileEntity profileEntity = parseProfileEntity(jsonResponse);
            response.staffProfileResponse(profileEntity);
        }
    }

    @Override
    protected void deserializeError() {
        if (response != null) {
            response.error();
        }
    }

    public interface WSStaffProfileResponse {
        void staffProfileResponse(ProfileEntity profileEntity);

        void error();
    }
}
