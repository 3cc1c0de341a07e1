/*
 * Shows a live camera preview with an optional frame image laid over it, captures a JPEG and
 * passes the saved picture's content URI on to a DrawerFragment. onCreateView wires the views and
 * registers the camera listener, onViewCreated asks once for missing permissions, and onResume or
 * a granted permission result starts the camera. A tap on the shutter starts the button animation
 * and requests a capture. The listener then stops the animation, decodes and saves the image into
 * mTakenPicture, and opens the drawer screen together with the inherited result_path, frames and
 * mSelectedFrame.
 */
package com.syrato.museumibeacon.fragments.photo_frame;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.syrato.museumibeacon.R;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class PhotoFrame2Fragment extends PhotoCameraBaseFragment implements View.OnClickListener {

    /**
     * Request code that onRequestPermissionsResult matches so that it reacts only to this
     * fragment's own permission request.
     */
    private static final int PERMISSION_REQUEST_RESULT = 8774;
    private CameraView mCameraView;
    private ImageView mImageContainer;

    public static PhotoFrame2Fragment newInstance() {
        return new PhotoFrame2Fragment();
    }

    /**
     * The url is stored under "result_path", and onCreate reads it back into the inherited
     * result_path, which moveToDrawable later passes on.
     */
    public static PhotoFrame2Fragment newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("result_path", url);
        PhotoFrame2Fragment fragment = new PhotoFrame2Fragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Set by saveBitmapToHaveUri to the FileProvider URI of the last capture, or to null when
     * saving threw.
     */
    private Uri mTakenPicture = null;
    private AnimationDrawable mTakePhotoAnimation;

    private CameraListener mCameraListener = new CameraListener() {
        @Override
        public void onPictureTaken(byte[] jpeg) {
            super.onPictureTaken(jpeg);
            // Guarded because a cast of a null drawable yields null rather than throwing.
            if (mTakePhotoAnimation != null) {
                mTakePhotoAnimation.stop();
            }
            // decodeByteArray returns null for bytes it cannot decode; compress then throws inside
            // saveBitmapToHaveUri, and the catch there leaves mTakenPicture null.
            Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
            // If saving fails, mTakenPicture is cleared and the drawer screen is not opened.
            saveBitmapToHaveUri(bitmap);
            if (mTakenPicture != null) {
                moveToDrawable(mTakenPicture);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            if (getArguments().containsKey("result_path")) {
                result_path = getArguments().getString("result_path");
            }
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The whole layout is built in onCreateView instead, so this hook supplies no view.
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_photo_frame, container, false);
        mImageContainer = (ImageView) root.findViewById(R.id.image_container);
        mCameraView = (CameraView) root.findViewById(R.id.camera);
        mCameraView.addCameraListener(mCameraListener);
        root.findViewById(R.id.close_list_panel).setOnClickListener(this);
        root.findViewById(R.id.camera_switch_button).setOnClickListener(this);
        root.findViewById(R.id.take_a_photo).setOnClickListener(this);
        root.findViewById(R.id.back_button).setOnClickListener(this);

        ImageView takePhotoButton = (ImageView) root.findViewById(R.id.take_a_photo);
        // The cast assumes the shutter's drawable is an AnimationDrawable; any other drawable type
        // throws ClassCastException here.
        mTakePhotoAnimation = (AnimationDrawable) takePhotoButton.getDrawable();
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On API 23 and later, every missing permission goes into one list so that a single system
        // dialog asks for all of them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            // checked limits the request to once per fragment instance, so recreating the view
            // after a denial does not prompt again.
            if (permissions.size() > 0 && !checked) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), PERMISSION_REQUEST_RESULT);
                checked = true;
            }
        }
    }

    boolean checked = false;

    @Override
    public void onPause() {
        super.onPause();
        // Stops the preview while the fragment is in the background; onResume starts it again.
        mCameraView.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Below API 23 the camera starts only if CAMERA is granted. From 23 on it is started
        // unconditionally here and again from onRequestPermissionsResult after a grant.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                startCamera();
            }
        } else {
            startCamera();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCameraView.destroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only CAMERA is checked, so the camera starts even when the storage permission was
        // denied.
        if (requestCode == PERMISSION_REQUEST_RESULT && ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.camera_switch_button:
                mCameraView.toggleFacing();
                break;
            case R.id.take_a_photo:
                // The animation keeps running until onPictureTaken stops it.
                mTakePhotoAnimation.start();
                mCameraView.capturePicture();
                break;
            case R.id.back_button:
                getActivity().onBackPressed();
                break;
            default:
                // Other ids, such as close_list_panel, are handled by the base class.
                super.onClick(view);
                break;
        }
    }

    private void startCamera() {
        mCameraView.start();
    }

    /**
     * Each capture overwrites the same images/default_image.jpg in internal storage at JPEG
     * quality 100. The file is exposed through the authority packageName + ".fileprovider", which
     * must match a provider declared in the manifest.
     */
    private void saveBitmapToHaveUri(Bitmap bitmap) {
        try {
            File outputDir = new File(getActivity().getFilesDir(), "images");
            if (!outputDir.exists()) {
                outputDir.mkdirs();
            }

            File file = new File(outputDir, "default_image.jpg");

            FileOutputStream fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.close();
            mTakenPicture = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", file);
        } catch (Exception e) {
            e.printStackTrace();
            mTakenPicture = null;
        }
    }

    @Override
    public void selectedImage(String url) {
        // Before the view exists the url is ignored, and mSelectedFrame keeps its old value.
        if (mImageContainer != null) {
            mImageContainer.setVisibility(View.VISIBLE);
            mSelectedFrame = url;
            // NO_CACHE skips both reading from and writing to Picasso's memory cache, and fit()
            // scales the image to the view's measured size.
            Picasso.get().load(url).memoryPolicy(MemoryPolicy.NO_CACHE).fit().into(mImageContainer);
        }
    }

    @Override
    protected void moveToDrawable(Uri selectedImage) {
        // This page is replaced rather than stacked, and the drawer screen receives the capture
        // URI, result_path, frames and the chosen frame.
        replacePage(DrawerFragment.newInstance(selectedImage, result_path, frames, mSelectedFrame));
    }
}
