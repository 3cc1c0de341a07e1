/*
 * Checks a membership code by sending it as the JSON body {"code": ...} to member/check_code, and
 * records the outcome in settings under the app id. A 2xx reply stores the code and sets
 * membership_login_status to 1; any other reply sets it to 0. When handling throws or the request
 * fails, the listener gets the last stored status instead, so a failed check keeps the earlier
 * result.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;
import android.util.Log;

import com.syrato.museumibeacon.MuseumApp;
import com.syrato.museumibeacon.utils.SettingsManager;

import org.json.JSONObject;

public class WSCheckMembershipCode extends WSBase {

	public interface WSCheckMembershipCodeResponse {
		public void checkMembershipCodeResponse(boolean log);
		public void error();
	}
	
	private WSCheckMembershipCodeResponse listener = null;
	private String code = null;
	private int app = MuseumApp.getAppId();

	/**
	 * Re-checks the code saved in settings without a listener, so only the stored status changes.
	 */
	public WSCheckMembershipCode(Context context, int app) {
		super(context, "member/check_code", addApp());
        this.app = app;
        // The empty default means an empty code is sent when none was saved.
        code = SettingsManager.getParametr("membership_login_code", "");
        try {
            postJson = new JSONObject();
            postJson.put("code", code);
        } catch (Exception e) {
            e.printStackTrace();
            postJson = null;
        }

    }

	public WSCheckMembershipCode(Context context, String code, WSCheckMembershipCodeResponse listener) {
		super(context, "member/check_code", addApp());
		this.listener = listener;
		this.code = code;
		try {
			postJson = new JSONObject();
			postJson.put("code", code);
		} catch (Exception e) {
			e.printStackTrace();
			postJson = null;
		}
	}

    public WSCheckMembershipCode(Context context) {
        this(context,MuseumApp.getAppId());
    }

	@Override
	protected void deserializeResponse() {
		try {
			if(responseString!=null)
	        	Log.i("WSCheckMembershipCode", "code :"+ responseCode+"  "+responseString);

			// Only the status code decides the result; the response body is just logged.
			if(responseCode>=200 && responseCode<=299) {
                SettingsManager.setParametr(app,"membership_login_code",code);
                SettingsManager.setIntParametr(app,"membership_login_status", 1);

				if(listener!=null) {
					listener.checkMembershipCodeResponse(true);
				}
			} else {
				SettingsManager.setIntParametr(app,"membership_login_status", 0);
				if (listener != null) {
					listener.checkMembershipCodeResponse(false);
				}
			}
		} catch (Exception e) {
            boolean isResult = SettingsManager.getIntParametr(app,"membership_login_status", 0)>0;

			if(listener!=null) {
				listener.checkMembershipCodeResponse(isResult);
			}	
		}				
	}

	@Override
	protected void deserializeError() {

        boolean isResult = SettingsManager.getIntParametr(app,"membership_login_status", 0)>0;
		if(listener!=null) {
			listener.checkMembershipCodeResponse(isResult);
		}
	}
}
