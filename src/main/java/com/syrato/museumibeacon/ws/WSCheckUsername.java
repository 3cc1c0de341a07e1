/*
 * Asks the server whether a username is available and returns the reply's status string together
 * with any suggested alternatives. A failed request reports null for both.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WSCheckUsername extends WSBase {

	/**
	 * Status strings that listeners compare the result against.
	 */
	public static final String ok = "ok";
	public static final String exists = "username_exists";
	public static final String not_allowed = "not_allowed_username";

	public interface WSCheckUsernameResponse {
		public void checkUsernameResponse(String result, ArrayList<String> usernames);
	}
	
	private WSCheckUsernameResponse listener = null;


	public WSCheckUsername(Context context, String username, WSCheckUsernameResponse listener) {
		// The username goes in the JSON body rather than the query string.
		super(context, null, "v1", "check_username", null);
		this.listener = listener;
		try {
			postJson = new JSONObject();
			postJson.put("username", username);
		} catch (Exception e) {
		}
	}

	@Override
	protected void deserializeResponse() {
		Log.e("WSCheckUsername", responseString);
		String status = getStr(jsonResponse, "status");
		// On success the list is never null: missing or unreadable suggestions leave it empty, and
		// a bad single entry is skipped.
		ArrayList<String> suggestedNames = new ArrayList<String>();
		try {
			JSONArray jArray = getJSONArray(jsonResponse, "suggested_usernames");
			if (jArray!=null) {
			    for (int i=0; i<jArray.length(); i++) {
					try {
						suggestedNames.add(jArray.getString(i));
					} catch (Exception e) {
					}
			    }
			}
		} catch (Exception e) {
		}
		if (listener!=null) {
			listener.checkUsernameResponse(status, suggestedNames);
		}
		
	}

	@Override
	protected void deserializeError() {
		if(listener!=null) {
			listener.checkUsernameResponse(null,null);
		}
	}

}
