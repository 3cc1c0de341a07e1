/*
 * Fetches the app's seasonal home page as raw text and passes it to one callback, which receives
 * null on failure.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;

import com.syrato.museumibeacon.MuseumApp;

public class WSSeasonalHomePage extends WSBase{
    private WSSeasonalHomePageResponse listener;
    private boolean singleEntity = false;

    public WSSeasonalHomePage(Context context,WSSeasonalHomePageResponse listener) {
        super(context, "app/"+ MuseumApp.getAppId() + "/seasonal_home_page");
        this.listener = listener;

        this.isResponseStringOnly = true;
    }

    @Override
    protected void deserializeResponse() {
        if(listener!=null) listener.seasonalHomePageResponse(responseString);
    }

    @Override
    protected void deserializeError() {
        // Null stands for failure here, so listeners must check for null before rendering.
        if(listener!=null) listener.seasonalHomePageResponse(null);
    }

    public interface WSSeasonalHomePageResponse{
        void seasonalHomePageResponse(String html);
    }
}
