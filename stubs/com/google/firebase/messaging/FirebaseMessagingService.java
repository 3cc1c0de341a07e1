// Stand-in for Firebase's com.google.firebase.messaging.FirebaseMessagingService (Firebase's
// servers can't be reached here). Written from its subclass, gcm_service.MyFirebaseMessagingService.
// No push ever arrives by itself: a run calls onNewToken or onMessageReceived on the service.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
