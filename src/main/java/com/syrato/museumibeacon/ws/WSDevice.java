/*
 * Registers this device with the server. It sends the device id, app, a user agent built from the
 * app name, model and OS release, the notification permission state, device type and push token,
 * plus an adId when one is given. A 2xx reply calls deviceResponse; any other status or a failed
 * request calls error.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.syrato.museumibeacon.MuseumApp;
import com.syrato.museumibeacon.R;

import org.json.JSONObject;

public class WSDevice extends WSBase {

    public interface WSDeviceResponse {
		public void deviceResponse();
		public void error();
	}
	
	private WSDeviceResponse listener = null;

    /**
     * Shortcut that registers a new push token without an adId and starts the request with
     * async().
     */
    public static void sendToken(Context context, String token, final WSDeviceResponse listener) {
        WSDevice wsdevice = new WSDevice(context, token, null, listener);
        wsdevice.async();
    }

	public WSDevice(Context context, final String fcm, String adId, WSDeviceResponse listener) {
		super(context, "device", addApp());
		this.listener = listener;
        postJson = new JSONObject();
        try {
            postJson.put("device_id", WSBase.getUniqueID(mContext));
            postJson.put("app", MuseumApp.getAppId());
            postJson.put("user_agent", mContext.getString(R.string.app_name)+" "+ Build.MODEL +" v"+Build.VERSION.RELEASE);
            postJson.put("version", "4.0.1");


			// Read when the request is built, so it reflects the current system notification
			// setting.
			postJson.put("accept_notification", NotificationManagerCompat.from(context).areNotificationsEnabled());
            // 2 identifies an Android device
            postJson.put("device_type", 2);

			postJson.put("fcm_token", fcm);
			if(adId!=null) {
                postJson.put("adid", adId);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

	}

	@Override
	protected void deserializeResponse() {
		if((responseCode>=200&&responseCode<=299)) {

	        if(listener!=null) {
				listener.deviceResponse();
			}
		} else {
            if(listener!=null) {
                listener.error();
            }
        }
    }

    @Override
    protected void deserializeError() {
        if(listener!=null) {
			listener.error();
		}
    }

}
