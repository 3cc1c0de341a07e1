/*
 * Downloads the current app's about content, turns the JSON reply into an AboutEntity and passes
 * it to an optional listener. If the request fails, the listener's error() is called instead.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;

import com.syrato.museumibeacon.MuseumApp;
import com.syrato.museumibeacon.entities.AboutEntity;

public class WSAbout extends WSBase {

    public interface WSAboutResponse {
        void aboutResponse(AboutEntity result);
        void error();
    }

    private WSAboutResponse listener;
    private boolean singleEntity;

    public WSAbout(Context context, WSAboutResponse listener) {
        // For app id 7 the request path is "app/7/about".
        super(context, "app/" + MuseumApp.getAppId() + "/about");
        this.listener = listener;
        this.singleEntity = false;
    }

    @Override
    protected void deserializeResponse() {
        AboutEntity result = parseAboutEntity(jsonResponse);
        if(listener != null) {
            listener.aboutResponse(result);
        }
    }

    @Override
    protected void deserializeError() {
        if(listener != null) {
            listener.error();
        }
    }
}
