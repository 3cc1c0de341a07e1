/*
 * Plays a panoramic video from a URL argument in a VrVideoView, where a tap pauses or resumes and
 * the end of the video rewinds to the start. The video is loaded in onViewCreated or when the
 * fragment becomes visible to the user, and each time only while the widget reports no duration,
 * so it is not loaded twice. Playback position and paused state are saved in onSaveInstanceState,
 * read back in createContentView, and applied once the widget reports a successful load. Rendering
 * follows onPause and onResume, and the widget is shut down before a new view replaces it and in
 * onDestroy.
 */
package com.syrato.museumibeacon.fragments.infos;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.vr.sdk.widgets.video.VrVideoEventListener;
import com.google.vr.sdk.widgets.video.VrVideoView;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.fragments.BaseFragment;

public class PanoramaVideoPlayerFragment extends BaseFragment {

    private static final String TAG = "VIdeoFragment";
    private static final String STATE_PROGRESS_TIME = "progressTime";
    private static final String STATE_VIDEO_DURATION = "videoDuration";
    private static final String STATE_IS_PAUSED = "isPaused";
    View view;
    private boolean isPaused = false;
    private VrVideoView videoWidgetView;
    /**
     * Empty until onCreate reads the video_url argument.
     */
    private String videoUrl = "";
    /**
     * Position to seek to after the next successful load; -1 means there is nothing to restore.
     */
    private long restoreProgressTime = -1;

    public PanoramaVideoPlayerFragment() {
        // Set in the constructor so the inherited flag is in place before any lifecycle call.
        showRowTitle = false;
    }

    public static PanoramaVideoPlayerFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("video_url", url);
        PanoramaVideoPlayerFragment fragment = new PanoramaVideoPlayerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A widget left from an earlier view is shut down before its replacement is inflated.
        if (videoWidgetView != null) {
            videoWidgetView.shutdown();
        }
        view = inflater.inflate(R.layout.fragment_panorama_video, container, false);
        videoWidgetView = view.findViewById(R.id.video_view);
        videoWidgetView.setFullscreenButtonEnabled(false);
        videoWidgetView.setInfoButtonEnabled(false);
        videoWidgetView.setStereoModeButtonEnabled(false);
        // Only a recreated fragment restores a position and a paused state; a new one keeps -1 and
        // starts unpaused.
        if (savedInstanceState != null) {

            restoreProgressTime = savedInstanceState.getLong(STATE_PROGRESS_TIME);
            isPaused = savedInstanceState.getBoolean(STATE_IS_PAUSED);
        }

        videoWidgetView.setEventListener(new VrVideoEventListener() {
            @Override
            public void onLoadSuccess() {
                Log.i(TAG, "Successfully loaded video " + videoWidgetView.getDuration());
                // Seeks once and then clears the marker, so a later load starts from the
                // beginning; a saved pause is reapplied after the seek.
                if (restoreProgressTime >= 0) {
                    videoWidgetView.seekTo(restoreProgressTime);
                    if (isPaused) {
                        videoWidgetView.pauseVideo();
                    }
                    restoreProgressTime = -1;
                }
            }

            @Override
            public void onLoadError(String errorMessage) {
                Toast.makeText(getActivity(), "Error loading video: " + errorMessage, Toast.LENGTH_LONG).show();
                Log.e(TAG, "Error loading video: " + errorMessage);
            }

            @Override
            public void onClick() {
                // A tap switches between playing and paused, and isPaused is flipped to match.
                if (isPaused) {
                    videoWidgetView.playVideo();
                } else {
                    videoWidgetView.pauseVideo();
                }
                isPaused = !isPaused;
            }

            @Override
            public void onNewFrame() {

            }

            @Override
            public void onCompletion() {
                // Rewinds to the start when the video ends.
                videoWidgetView.seekTo(0);
            }
        });

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoWidgetView != null) {
            videoWidgetView.pauseRendering();
        }
        // Marked as paused so a state save after onPause records the video as paused, and a
        // restore keeps it paused.
        isPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoWidgetView != null) {
            videoWidgetView.resumeRendering();
        }
    }

    @Override
    public void onDestroy() {
        if (videoWidgetView != null) {
            videoWidgetView.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

        // The widget is read here without a null check, so it has to exist by the time state is
        // saved; the duration is stored along with the position and paused state.
        savedInstanceState.putLong(STATE_PROGRESS_TIME, videoWidgetView.getCurrentPosition());
        savedInstanceState.putLong(STATE_VIDEO_DURATION, videoWidgetView.getDuration());
        savedInstanceState.putBoolean(STATE_IS_PAUSED, isPaused);

        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            videoUrl = getArguments().getString("video_url");
        }
        Log.e(TAG, "oncreate " + videoUrl);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // A duration of zero or less means nothing is loaded yet. Any failure to load is shown
            // as a toast and logged rather than thrown.
            if (videoWidgetView.getDuration() <= 0) {
                Uri uri = Uri.parse(videoUrl);
                Log.e(TAG, "setvi " + uri.toString());
                videoWidgetView.loadVideo(uri, new VrVideoView.Options());
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            Toast.makeText(getActivity(), "Error opening video: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Visibility changes can arrive before the view exists, so the widget is null-checked;
        // becoming visible loads the video if it is not loaded yet.
        if (isVisibleToUser) {
            try {

                if (videoWidgetView != null && videoWidgetView.getDuration() <= 0) {
                    Uri uri = Uri.parse(videoUrl);
                    Log.e(TAG, "setvi " + uri.toString());
                    videoWidgetView.loadVideo(uri, new VrVideoView.Options());
                }
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
                Toast.makeText(getActivity(), "Error opening video: " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        } else {
            Log.e(TAG, "not visible");
            // Hiding the page pauses playback and records it as paused.
            isPaused = true;
            if (videoWidgetView != null) {
                videoWidgetView.pauseVideo();
            }
        }
    }
}
