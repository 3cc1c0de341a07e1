// Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceId (Firebase's servers can't be
// reached here). Written from its caller, gcm_service.MyFirebaseMessagingService. Issues an
// instance token of its own, made here (a random UUID) and kept for the life of the process, so
// that the app sends its device registration as it would with a real token.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    /** An already completed task; its listeners run on the main thread. */
    public Task<InstanceIdResult> getInstanceId() {
        return Tasks.forResult(new InstanceIdResult(token));
    }
}
