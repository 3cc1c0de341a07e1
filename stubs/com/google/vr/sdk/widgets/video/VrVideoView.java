// Stand-in for the Google VR SDK's com.google.vr.sdk.widgets.video.VrVideoView (not served by any
// registry here). Written from its caller, PanoramaVideoPlayerFragment. A plain stand-in: there is
// no 360 renderer, so the view shows a plain colour, and only the video's clock runs. loadVideo
// reads the file's duration where the platform can (MediaMetadataRetriever), else gives the video
// PLAIN_LENGTH_MS (20 s), and reports onLoadSuccess on the main thread; the video then plays until
// paused. While it plays, a tick each FRAME_MS moves the position and reports onNewFrame, and
// onCompletion at the end, where the position stays until a seek. A tap on the view reaches the
// listener's onClick.
package com.google.vr.sdk.widgets.video;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.IOException;
import java.util.HashMap;

public class VrVideoView extends FrameLayout {

    /** The length of a video whose file the platform can't read (such as the web service's stand-in's placeholders). */
    public static final long PLAIN_LENGTH_MS = 20000;

    /** The time between two frames while the video plays. */
    private static final long FRAME_MS = 40;

    /** Loading options; the stand-in reads none. */
    public static class Options {
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable frame = this::frame;
    private VrVideoEventListener eventListener;
    /** Whether the video plays once loaded: until pauseVideo. */
    private boolean playing = true;
    private long duration = -1;
    /** The position at the uptime `since`. */
    private long position = 0;
    private long since = 0;

    public VrVideoView(Context context) {
        this(context, null);
    }

    public VrVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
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

    /** Reads the video's duration off the main thread, then reports the load and starts the clock. */
    public void loadVideo(Uri uri, Options options) throws IOException {
        Context context = getContext();
        new Thread(() -> {
            long length = PLAIN_LENGTH_MS;
            try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
                if (uri.getScheme() != null && uri.getScheme().startsWith("http")) {
                    retriever.setDataSource(uri.toString(), new HashMap<>());
                } else {
                    retriever.setDataSource(context, uri);
                }
                String read = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (read != null && Long.parseLong(read) > 0) {
                    length = Long.parseLong(read);
                }
            } catch (RuntimeException | IOException e) {
                // Not a video file the platform reads: the plain length.
            }
            long loaded = length;
            mainHandler.post(() -> {
                duration = loaded;
                since = SystemClock.uptimeMillis();
                restart(playing);
                if (eventListener != null) {
                    eventListener.onLoadSuccess();
                }
            });
        }).start();
    }

    public void playVideo() {
        restart(true);
    }

    public void pauseVideo() {
        restart(false);
    }

    public void seekTo(long positionMs) {
        restart(playing);
        position = duration > 0 ? Math.min(positionMs, duration) : positionMs;
    }

    public long getCurrentPosition() {
        if (!playing || duration <= 0) {
            return position;
        }
        return Math.min(duration, position + SystemClock.uptimeMillis() - since);
    }

    /** -1 until a video is loaded. */
    public long getDuration() {
        return duration;
    }

    /** The view stops drawing, and the video stops with it. */
    public void pauseRendering() {
        pauseVideo();
    }

    public void resumeRendering() {
    }

    /** Stops the ticks and drops pending listener calls. */
    public void shutdown() {
        mainHandler.removeCallbacksAndMessages(null);
        eventListener = null;
    }

    /** Takes the position at this moment and plays or holds from it; ticks while a loaded video plays. */
    private void restart(boolean play) {
        position = getCurrentPosition();
        since = SystemClock.uptimeMillis();
        playing = play;
        mainHandler.removeCallbacks(frame);
        if (playing && duration > 0) {
            mainHandler.postDelayed(frame, FRAME_MS);
        }
    }

    private void frame() {
        if (eventListener == null) {
            return;
        }
        if (getCurrentPosition() < duration) {
            eventListener.onNewFrame();
            mainHandler.postDelayed(frame, FRAME_MS);
        } else {
            eventListener.onCompletion();
        }
    }
}
