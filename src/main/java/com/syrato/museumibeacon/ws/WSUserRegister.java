/*
 * Posts a new account's app id, email, password, first, last and display names to "users/register"
 * and reports the outcome to a WSUserRegisterResponse. A 2xx reply counts as accepted and passes
 * on the server's "message"; any other code passes on that message with false, and a request
 * failure reports false with an empty message.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;
import android.util.Log;

import com.syrato.museumibeacon.MuseumApp;

import org.json.JSONObject;

public class WSUserRegister extends WSBase {
	private WSUserRegisterResponse listener;

	public interface WSUserRegisterResponse {
		void userRegisterResponse(boolean accepted, String message);
	}

	public WSUserRegister(Context context,
						  String email,
						  String password,
                          String first_name,
                          String last_name,
						  String display_name, WSUserRegisterResponse listener) {
		super(context, "common", "users/register", null);
		this.listener = listener;
        try {
            postJson = new JSONObject();
            postJson.put("app_id", MuseumApp.getAppId());
            postJson.put("email", email);
            postJson.put("password", password);
            postJson.put("first_name", first_name);
            postJson.put("last_name", last_name);
            postJson.put("display_name", display_name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	@Override
	protected void deserializeResponse() {
        Log.d("WSUserRegister", "" + this.responseCode);
        if (postJson != null) {
            String message = "";
            // Unlike login, success also carries the server's message, which stays empty when the
            // reply has no JSON body.
            if ((this.responseCode >= 200) && (this.responseCode <= 299)) {
                if (jsonResponse != null) {
                    // The session is taken as at login (the step counter's leaderboard finds the
                    // user by its login). No saveSession call follows.
                    session_id = getStr(jsonResponse, "session_id");
                    session_login = getStr(jsonResponse, "email");
                    message = getStr(jsonResponse, "message");
                }
                if (listener != null) {
                    listener.userRegisterResponse(true, message);
                }
            } else {
                if (jsonResponse != null) {
                    message = getStr(jsonResponse, "message");
                }
                if (listener != null) {
                    listener.userRegisterResponse(false, message);
                }
            }
        }
    }

	@Override
	protected void deserializeError() {
		// Called when the request itself fails, so the caller cannot tell a network failure from a
		// rejection that sent no message.
		if (listener != null)
			listener.userRegisterResponse(false, "");
	}

}
