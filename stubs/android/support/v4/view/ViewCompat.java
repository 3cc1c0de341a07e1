// Stand-in for the Android support library's ViewCompat (com.android.support, which no registry
// here serves), as slidinguppanel 3.4.0 calls it: the platform's View does it all.
package android.support.v4.view;

import android.view.View;

public final class ViewCompat {

    public static boolean canScrollHorizontally(View view, int direction) {
        return view.canScrollHorizontally(direction);
    }

    public static boolean canScrollVertically(View view, int direction) {
        return view.canScrollVertically(direction);
    }

    public static void postInvalidateOnAnimation(View view) {
        view.postInvalidateOnAnimation();
    }

    public static void setTranslationY(View view, float value) {
        view.setTranslationY(value);
    }
}
