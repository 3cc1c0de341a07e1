package com.syrato.museumibeacon.gcm_service;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.syrato.museumibeacon.MainActivity;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.utils.EventLog;
import com.syrato.museumibeacon.ws.WSDevice;

/**
 * Receives FCM token changes and messages, and turns notification payloads into system
 * notifications that open MainActivity.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public static final String TAG = "MyFirebaseMsgService";

    /**
     * Notification id counter. Each notification pre-increments it, so the first one uses 1932 and
     * later ones do not replace earlier ones while the process lives.
     */
    private static int notifyID = 1931;

    /**
     * Create a notification channel for Android 8
     */
    public static void createNotificationChannel(Activity activity) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This id is also used in sendNotification. Whichever registration runs first fixes
            // the channel's importance: low here, default there.
            String id = activity.getString(R.string.default_notification_channel_id);
            CharSequence name = activity.getString(R.string.museum_name);
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel channel = new NotificationChannel(id, name, importance);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = activity.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Fetches the instance ID token asynchronously and sends it to the server. The activity is
     * used only for its application context.
     */
    public static void logFirebaseToken(final Activity act) {
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(Task<InstanceIdResult> task) {
                // On failure only a warning is logged; no token or logs are sent.
                if (!task.isSuccessful()) {
                    Log.w(TAG, "getInstanceId failed", task.getException());
                    return;
                }
                // Get new Instance ID token
                String token = task.getResult().getToken();
                Log.d(TAG, "Refreshed token: " + token);
                WSDevice.sendToken(act.getApplicationContext(), token, null);
                // Logs are sent only on the success path, after the token.
                EventLog.sendAllLogs();
            }
        });
    }

    /**
     * Called when a new token is generated or the existing token changes.
     */
    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token: " + token);

        // Mark the token as not yet sent to the server.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        sp.edit().putBoolean(SENT_TOKEN_TO_SERVER, false).apply();

        //send new token
        WSDevice.sendToken(this.getApplicationContext(), token, null);
    }

    /**
     * Called when message is received.
     *
     * @param message The RemoteMessage object.
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        Log.d(TAG, "From: " + message.getFrom());

        // The optional "target" data key is passed to MainActivity as an extra. It stays null when
        // the key is absent.
        String target = null;
        if(message.getData().size()>0 && message.getData().containsKey("target"))
            target =message.getData().get("target");
        String title = null;
        String body = null;
        if (message.getNotification() != null) {
            title = message.getNotification().getTitle();
            body = message.getNotification().getBody();

            Log.d(TAG, title + " " + body);
        }
        // Messages without a notification body, such as data-only messages, show nothing. A
        // missing title falls back to the museum name.
        if(body != null){
            sendNotification(title != null ? title : getString(R.string.museum_name), body,target);
        }
    }

    private void sendNotification(String title, String body, String target) {
        Intent intent = new Intent(this, MainActivity.class);
        if(target != null)
            intent.putExtra("target",target);
        // If MainActivity is already in the task, the activities above it are cleared.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // ONE_SHOT lets this PendingIntent be sent only once. The request code is the notification
        // id, so intents that differ only in extras get their own PendingIntent.
        int id = ++notifyID;
        PendingIntent pendingIntent = PendingIntent.getActivity(this, id, intent, PendingIntent.FLAG_ONE_SHOT);

        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.notification)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Re-creating a channel with an existing id keeps that channel's importance.
            // IMPORTANCE_DEFAULT applies only if the channel does not exist yet.
            NotificationChannel channel = new NotificationChannel(channelId,
                    getString(R.string.museum_name),
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(id, notificationBuilder.build());
    }

    /**
     * Preference key for whether the token reached the server. It is reset to false in onNewToken.
     */
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
}
