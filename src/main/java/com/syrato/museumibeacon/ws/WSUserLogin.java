/*
 * Posts the app id, email and password to "users/login" and reports acceptance and a message to a
 * WSUserLoginResponse. A 2xx reply stores the returned session id and email in the session fields
 * and persists them with saveSession; any other code passes on the server's "message", and a
 * failed request reports false with an empty message.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;
import android.util.Log;

import com.syrato.museumibeacon.MuseumApp;

import org.json.JSONObject;

public class WSUserLogin extends WSBase {
	private WSUserLoginResponse listener;

	public interface WSUserLoginResponse {
		void userLoginResponse(boolean accepted, String message);
	}

	public WSUserLogin(Context context, String email, String password, WSUserLoginResponse listener) {

		super(context, "common","users/login", null);

		this.listener = listener;
        try {
            postJson = new JSONObject();
            postJson.put("app_id", MuseumApp.getAppId());
            postJson.put("email", email);
            postJson.put("password", password);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	@Override
	protected void deserializeResponse() {
        Log.d("WSUserRegister", "" + this.responseCode);
        if (postJson != null) {
            String message = "";
            // Success gives an empty message; the session is saved only when the reply has a JSON
            // body, yet acceptance is reported either way.
            if ((this.responseCode >= 200) && (this.responseCode <= 299)) {
                if (jsonResponse != null) {
                    session_id = getStr(jsonResponse, "session_id");
                    session_login = getStr(jsonResponse, "email");
                    saveSession();
                }
                if (listener != null) {
                    listener.userLoginResponse(true, message);
                }
            } else {
                if (jsonResponse!=null) {
                    message = getStr(jsonResponse, "message");
                }
                if (listener != null) {
                    listener.userLoginResponse(false, message);
                }
            }
        }
	}

	@Override
	protected void deserializeError() {
		if (listener != null)
			listener.userLoginResponse(false, "");
	}

}
