/*
 * Shows a vertical list of camera streams. onCreate reads the camera list and the title from
 * WSApp. createContentView inflates the layout and adds one row per camera, holding its name and a
 * video view. Each video starts at a 16:9 placeholder height, and once prepared it is resized to
 * its real aspect ratio at the display width and starts playing.
 */
package com.syrato.museumibeacon.fragments;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.widgets.FullScreenVideoView;
import com.syrato.museumibeacon.widgets.TypefacedTextView;
import com.syrato.museumibeacon.ws.WSApp;

import java.util.ArrayList;

public class CamsFragment extends BaseFragment {
    private LinearLayout cams_containter;
    private ArrayList<WSApp.CamsObj> movieList;
    /**
     * Shared by every row and overwritten by each prepare callback. After the second assignment it
     * holds a pixel height rather than a ratio.
     */
    float ratio;


    public static CamsFragment newInstance() {
        return new CamsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        movieList = WSApp.getCamArray();
        setTitle(WSApp.getParametr("cams_name"));
    }


    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mContentView = inflater.inflate(R.layout.cams_fragment, container, false);
        cams_containter = (LinearLayout) mContentView.findViewById(R.id.cams_container);
        // A null or empty list leaves the container empty, and the inflated view is still
        // returned.
        if (movieList != null && movieList.size() > 0) {
            for (int i = 0; i < movieList.size(); i++) {
                addCamRow(movieList.get(i));
            }
        }
        return mContentView;
    }

    /**
     * Builds a vertical LinearLayout holding a 20sp black title and a full-width video view, then
     * appends it to the container.
     */
    private void addCamRow(WSApp.CamsObj cam) {
        LinearLayout linearLayout = new LinearLayout(getActivity());
        ViewGroup.LayoutParams lpContainer = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(lpContainer);
        TypefacedTextView textView = new TypefacedTextView(getActivity());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        textView.setTextColor(getActivity().getResources().getColor(R.color.black));
        textView.setText(cam.getName());
        linearLayout.addView(textView);
        final FullScreenVideoView videoView = new FullScreenVideoView(getActivity());
        videoView.requestFocus();
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {

                // The float cast keeps the division from being integer division, which would give
                // 0. For example, 720 / 1280 = 0.5625, and times a display width of 1080 gives
                // 607.5, so the height becomes 607.
                ratio = (float) mp.getVideoHeight() / mp.getVideoWidth();
                ratio = ratio * getActivity().getWindowManager().getDefaultDisplay().getWidth();
                videoView.getLayoutParams().height = (int) ratio;
                videoView.requestLayout();
                videoView.start();
            }
        });
        // The prepared listener is registered before the URI is set, so it is in place when
        // loading begins.
        videoView.setVideoURI(Uri.parse(cam.getUrl()));
        // The placeholder height is the width times 0.5625 (16:9): 1080 px wide gives 607 px. It
        // is replaced in onPrepared.
        ViewGroup.LayoutParams videoParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (getResources().getDisplayMetrics().widthPixels * 0.5625));
        linearLayout.addView(videoView, videoParams);
        cams_containter.addView(linearLayout);
    }

}
