/*
 * Offers a choice between a framed photo and a selfie. The photo button replaces this page with
 * PhotoFrame2Fragment, and the selfie button calls loadAR with -1.
 */
package com.syrato.museumibeacon.fragments.infos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.fragments.photo_frame.PhotoFrame2Fragment;

public class CameraSelfieSelectionFragment extends BaseFragment {

    public static CameraSelfieSelectionFragment newInstance() {
        return new CameraSelfieSelectionFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.camera);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_camera_selfie_selection, container, false);
        v.findViewById(R.id.take_photo).setOnClickListener(v1 -> replacePage(PhotoFrame2Fragment.newInstance()));
        // The scene number -1 is passed here, while the AR list passes only numbers above zero or
        // calls loadAR with no argument.
        v.findViewById(R.id.take_selfie).setOnClickListener(v1 -> loadAR(-1));
        return v;
    }
}
