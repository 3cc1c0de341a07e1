// Stand-in for the Google VR SDK's com.google.vr.cardboard.ThreadUtils (not served by any registry
// here). Written from the app's callers (FeedbackDialog, NoContentView, ProgressLineView).
package com.google.vr.cardboard;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs the task on the main thread: at once when called there, otherwise posted to it.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
