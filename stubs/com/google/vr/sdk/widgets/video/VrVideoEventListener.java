// Stand-in for the Google VR SDK's com.google.vr.sdk.widgets.video.VrVideoEventListener (not served
// by any registry here). Written from its caller, PanoramaVideoPlayerFragment: the events that
// VrVideoView (the stand-in beside this file) reports; each does nothing unless overridden.
package com.google.vr.sdk.widgets.video;

public class VrVideoEventListener {

    public void onLoadSuccess() {
    }

    public void onLoadError(String errorMessage) {
    }

    public void onClick() {
    }

    public void onNewFrame() {
    }

    public void onCompletion() {
    }
}
