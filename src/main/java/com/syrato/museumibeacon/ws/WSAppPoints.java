/*
 * Fetches this device's points in the current app and stores them through PointsHelper. There is
 * no listener, and a failed request resets the stored points to 0.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;

import com.syrato.museumibeacon.MuseumApp;
import com.syrato.museumibeacon.utils.PointsHelper;

public class WSAppPoints extends WSBase {

    private int app = MuseumApp.getAppId();

    public WSAppPoints(Context context) {
        super(context, "userapp",
                "device_id=" + getUniqueID(context) +"&"+ addAppId());
    }

    @Override
    protected void deserializeResponse() {
        try {
            // A missing or malformed "points" value is swallowed and leaves the stored points
            // unchanged.
            int points = getInt(jsonResponse, "points");
            PointsHelper.setAppPoints(app, points);
        } catch (Exception e){

        }
    }

    @Override
    protected void deserializeError() {
        try {
            PointsHelper.setAppPoints(app, 0);
        } catch (Exception e){}
    }
}
