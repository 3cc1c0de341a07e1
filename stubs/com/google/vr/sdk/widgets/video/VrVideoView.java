// Stand-in for the Google VR SDK's com.google.vr.sdk.widgets.video.VrVideoView (not served by any
// registry here). Written from its caller, PanoramaVideoPlayerFragment. A plain stand-in: there is
// no 360 renderer, so it keeps only the position it is given and answers loadVideo with a load
// error; a tap on the view reaches the listener's onClick, as on the widget.
package com.google.vr.sdk.widgets.video;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.IOException;

public class VrVideoView extends FrameLayout {

    /** Loading options; the stand-in reads none. */
    public static class Options {
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private VrVideoEventListener eventListener;
    private Uri videoUri;
    private long position = 0;

    public VrVideoView(Context context) {
        this(context, null);
    }

    public VrVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (eventListener != null) {
                eventListener.onClick();
            }
        });
    }

    public void setEventListener(VrVideoEventListener listener) {
        this.eventListener = listener;
    }

    public void setFullscreenButtonEnabled(boolean enabled) {
    }

    public void setInfoButtonEnabled(boolean enabled) {
    }

    public void setStereoModeButtonEnabled(boolean enabled) {
    }

    /**
     * Keeps the address and reports, on the main thread, that the video can't be shown: no 360
     * renderer is built in.
     */
    public void loadVideo(Uri uri, Options options) throws IOException {
        this.videoUri = uri;
        mainHandler.post(() -> {
            if (eventListener != null) {
                eventListener.onLoadError("360 video is not supported in this build: " + videoUri);
            }
        });
    }

    public void playVideo() {
    }

    public void pauseVideo() {
    }

    public void seekTo(long positionMs) {
        this.position = positionMs;
    }

    public long getCurrentPosition() {
        return position;
    }

    /** -1 while no video is loaded, which is always the case here. */
    public long getDuration() {
        return -1;
    }

    public void pauseRendering() {
    }

    public void resumeRendering() {
    }

    /** Drops pending listener calls. */
    public void shutdown() {
        mainHandler.removeCallbacksAndMessages(null);
        eventListener = null;
    }
}
