// Stand-in for the YouTube Android Player API's
// com.google.android.youtube.player.YouTubeStandalonePlayer (not served by any registry here).
// Written from its callers (MainActivity, MiniAppActivity, TextDialog). A plain stand-in: the
// intent opens the video's web page in whatever app handles it.
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class YouTubeStandalonePlayer {

    /**
     * The developer key is not needed for the web page and is not used.
     */
    public static Intent createVideoIntent(Activity activity, String developerKey, String videoId) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + Uri.encode(videoId)));
    }
}
