/*
 * Turns geofencing events into app broadcasts. For each triggering geofence it sends an intent
 * whose action is that geofence's request id, with boolean extras enter and exit marking the
 * transition, so a receiver registered for that id learns of it. Events that carry an error are
 * logged through getErrorString and dropped. Any transition other than enter or exit, such as
 * dwell, is only logged.
 */
package com.syrato.museumibeacon.geofence;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingEvent;

public class GeofenceTransitionsIntentService extends IntentService {


    private static final String TAG = "GeofenceService";

    public GeofenceTransitionsIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
        // A null event is ignored without logging.
        if (geofencingEvent != null) {
            if (geofencingEvent.hasError()) {
                String errorMessage = GeofenceTransitionsIntentService.getErrorString(
                        this,
                        geofencingEvent.getErrorCode());
                Log.e(TAG, errorMessage);
                return;
            }
            // Get the transition type.
            int geofenceTransition = geofencingEvent.getGeofenceTransition();

            // Get the geofences that were triggered. A single event can trigger
            // multiple geofences.
            if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER) {
                // Each geofence is broadcast inside its own try block, so a failure for one still
                // lets the others be sent.
                for (Geofence g : geofencingEvent.getTriggeringGeofences()) {
                    try {
                        Intent inA = new Intent();
                        // The request id is used as the broadcast action, so a receiver filters on
                        // the id the geofence was created with, and enter and exit are always
                        // opposites.
                        inA.setAction(g.getRequestId());
                        inA.putExtra("enter", true);
                        inA.putExtra("exit", false);
                        sendBroadcast(inA);

                        Log.e(TAG, g.getRequestId() + "  enter");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } else if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {
                for (Geofence g : geofencingEvent.getTriggeringGeofences()) {
                    try {
                        Intent inA = new Intent();
                        inA.setAction(g.getRequestId());
                        inA.putExtra("enter", false);
                        inA.putExtra("exit", true);
                        sendBroadcast(inA);
                        Log.e(TAG, g.getRequestId() + "  exit");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Log the error.
                Log.e(TAG, "Geofence transition invalid type" + geofenceTransition);
            }
        }
    }

    /**
     * Maps the three listed status codes to fixed English messages, and any other code, success
     * included, gives the generic unknown message.
     */
    public static String getErrorString(Context context, int errorCode) {
        context.getResources();
        switch (errorCode) {
            case GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE:
                return "Geofence not available";
            case GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES:
                return "Geofence too many geofences";
            case GeofenceStatusCodes.GEOFENCE_TOO_MANY_PENDING_INTENTS:
                return "Geofence too many pending intents";
            default:
                return "Unknown geofence error";
        }
    }
}
