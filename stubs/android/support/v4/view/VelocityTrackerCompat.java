// Stand-in for the Android support library's VelocityTrackerCompat (com.android.support, which no
// registry here serves), as slidinguppanel 3.4.0 calls it: the platform's VelocityTracker does it.
package android.support.v4.view;

import android.view.VelocityTracker;

public final class VelocityTrackerCompat {

    public static float getXVelocity(VelocityTracker tracker, int pointerId) {
        return tracker.getXVelocity(pointerId);
    }

    public static float getYVelocity(VelocityTracker tracker, int pointerId) {
        return tracker.getYVelocity(pointerId);
    }
}
