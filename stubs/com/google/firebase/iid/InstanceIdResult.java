// Stand-in for Firebase's com.google.firebase.iid.InstanceIdResult (Firebase's servers can't be
// reached here). Written from its caller, gcm_service.MyFirebaseMessagingService.
package com.google.firebase.iid;

public class InstanceIdResult {

    private final String token;

    InstanceIdResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
