/*
 * Sends a membership login with first and last name, an id sent as email, a code and a device
 * object. The code is saved in settings only when the server accepts it. A status outside 200 to
 * 299, or a call to deserializeError, clears the stored code and tells the listener false. The
 * stored value therefore follows the outcome of the latest attempt.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;

import com.syrato.museumibeacon.MuseumApp;
import com.syrato.museumibeacon.utils.SettingsManager;

import org.json.JSONObject;

public class WSMembershipLogin extends WSBase {

    private WSMembershipLoginResponse listener;

    private String code = null;

    public WSMembershipLogin(Context context, String first_name, String last_name, String user_id, String code, WSMembershipLoginResponse listener){
        super(context, "member/phantom_login");
        this.listener = listener;
        try {
            postJson = new JSONObject();
            postJson.put("app_id", MuseumApp.getAppId());
            postJson.put("first_name", first_name);
            postJson.put("last_name", last_name);
            // user_id is sent under the email key.
            postJson.put("email", user_id);
            postJson.put("code", code);

            JSONObject deviceObject = new JSONObject();
            // The nested device object repeats app_id next to the device identifier.
            deviceObject.put("device_id", getUniqueID(context));
            deviceObject.put("app_id", MuseumApp.getAppId());
            postJson.put("device", deviceObject);

            // Set only after every put has succeeded, so a failure while building the body leaves
            // code null.
            this.code = code;
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void deserializeResponse() {
        if (responseCode >= 200 && responseCode <= 299){
            if (listener != null)
                listener.membershipLoginResponse(true);
            // The listener hears of success before the code is saved under membership_login_code.
            SettingsManager.setParametr("membership_login_code", code);
        }
        else{
            if (listener != null)
                listener.membershipLoginResponse(false);
            SettingsManager.clearParametr("membership_login_code");
        }
    }

    @Override
    protected void deserializeError() {
        if (listener != null)
            listener.membershipLoginResponse(false);
        SettingsManager.clearParametr("membership_login_code");
    }

    public interface WSMembershipLoginResponse{
        void membershipLoginResponse(boolean loggedIn);
        void error();
    }
}
