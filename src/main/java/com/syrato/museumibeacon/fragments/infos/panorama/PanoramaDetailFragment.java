/*
 * Shows one panorama image on a SphereSurface view, and can also play a sound clip from the app's
 * assets. A factory method stores the image URL and sound name in the arguments, and onCreate
 * copies them into fields. createContentView builds the surface, and onViewCreated starts the
 * Picasso download that hands the bitmap to the surface and starts the player. On resume the
 * surface follows the rotation-vector sensor unless manual mode is set, and a button switches
 * between the two modes. onPause unregisters the sensor and pauses the sound, and onDestroy
 * releases the player.
 */
package com.syrato.museumibeacon.fragments.infos.panorama;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.entities.PanoramaPhotoEntity;
import com.syrato.museumibeacon.entities.PhotoEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class PanoramaDetailFragment extends BaseFragment {

    /**
     * Set in createContentView and null before that, which is why the lifecycle methods check it
     * before use.
     */
    private SphereSurface glsv;
    /**
     * Exists only when a sound name was given and its asset opened and prepared; it outlives view
     * recreation until onDestroy releases it.
     */
    private MediaPlayer player;
    private String panorama_url;
    private String sound_name;
    private SensorManager mSensorManager;
    private FrameLayout frame;

    /**
     * Held in a field because Picasso keeps only a weak reference to a Target, so a target held
     * only by a local variable could be collected before the callback arrives.
     */
    private Target loadTarget;

    /**
     * Mode toggle whose icon and description show the mode a tap switches to: the gyro icon while
     * manual, the hand icon while sensor-driven.
     */
    private ImageButton gyro_guest;

    /**
     * Uses the entity's original image URL; if the entity or any link of that chain is null the
     * key is left out, panorama_url stays null and no image is loaded.
     */
    public static PanoramaDetailFragment newInstance(PanoramaPhotoEntity data) {
        Bundle args = new Bundle();

        if (data != null && data.getOriginal() != null && data.getOriginal().getUrl() != null) {
            args.putString("panorama_url", data.getOriginal().getUrl());
        }

        PanoramaDetailFragment fragment = new PanoramaDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Uses the full-size image URL, with the same rule: any null along the chain leaves the key
     * out.
     */
    public static PanoramaDetailFragment newInstance(PhotoEntity data) {
        Bundle args = new Bundle();

        if (data != null)
            Log.d("VR", data.toDatabase());

        if (data != null && data.getImage() != null && data.getImage().getFull() != null && data.getImage().getFull().getUrl() != null) {
            args.putString("panorama_url", data.getImage().getFull().getUrl());
        }

        PanoramaDetailFragment fragment = new PanoramaDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores both values as given, with no null checks; sound must name an asset file, since
     * onViewCreated opens it with AssetManager.openFd.
     */
    public static PanoramaDetailFragment newInstanceWithSound(String panorama, String sound) {
        Bundle args = new Bundle();

        args.putString("panorama_url", panorama);
        args.putString("sound_name", sound);

        PanoramaDetailFragment fragment = new PanoramaDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing key leaves its field null, and the later null-or-empty checks then skip
        // loading the image or the sound.
        if (getArguments() != null) {
            if (getArguments().containsKey("panorama_url")) {
                panorama_url = getArguments().getString("panorama_url");
            }
            if (getArguments().containsKey("sound_name")) {
                sound_name = getArguments().getString("sound_name");
            }
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Fetched here together with glsv, so onResume, onPause and initSensor can use it whenever
        // glsv is non-null.
        mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);


        glsv = new SphereSurface(getActivity());


        return glsv;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Progress is shown when Picasso starts the request and hidden on either outcome; a failed
        // load leaves the surface without a bitmap.
        loadTarget = new Target() {
            @Override
            public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                Log.e("Picasso", "onBitmapLoaded");
                hideProgress();
                glsv.setBitmap(bitmap);
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                Log.e("Picasso", "onBitmapFailed");
                hideProgress();
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                Log.e("Picasso", "onPrepareLoad");
                showProgress();
            }
        };

        // With NO_CACHE, Picasso neither reads the image from its memory cache nor keeps it there,
        // so each view creation fetches or decodes it again.
        if (panorama_url != null && panorama_url.length() > 0) {
            Picasso.get()
                    .load(panorama_url)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .into(loadTarget);
        }

        if (sound_name != null && sound_name.length() > 0) {
            // onViewCreated runs again when the view is rebuilt while this instance lives, so any
            // earlier player is released before a new one is made.
            if (player != null) {
                player.release();
                player = null;
            }
            try {
                player = new MediaPlayer();
                // Asset files can sit inside the APK, so the player gets the descriptor plus the
                // asset's start offset and length rather than a whole file.
                AssetFileDescriptor afd = getActivity().getAssets().openFd(sound_name);
                player.setDataSource(
                        afd.getFileDescriptor(),
                        afd.getStartOffset(),
                        afd.getLength());

                // The descriptor may be closed once setDataSource has it; prepare() is synchronous
                // and blocks the main thread until the clip is ready.
                afd.close();
                player.prepare();
                player.setVolume(1f, 1f);
                player.setLooping(false);
                player.start();
            } catch (Exception e) {
                // Any failure, such as a missing asset or an unreadable format, releases the
                // partly set-up player so the later null checks skip playback.
                e.printStackTrace();
                if (player != null) {
                    player.release();
                    player = null;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each tap reads the current mode from the surface and flips it; the mode is not stored in
        // this fragment.
        gyro_guest = addImgButton(R.drawable.hand, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (glsv != null) {
                    if (glsv.isManualMethod()) {
                        glsv.setManualMethod(false);
                        initSensor();
                        gyro_guest.setImageResource(R.drawable.hand);
                        gyro_guest.setContentDescription(getString(R.string.gesture_mode));
                    } else {
                        glsv.setManualMethod(true);
                        // Stops rotation-vector updates so they no longer turn the view while
                        // manual mode is on.
                        mSensorManager.unregisterListener(glsv);
                        gyro_guest.setImageResource(R.drawable.gyro);
                        gyro_guest.setContentDescription(getString(R.string.gyroscope_mode));
                    }
                }
            }
        });

        // Sensor mode is tried on resume unless manual mode is set; initSensor switches to manual
        // mode when registration fails.
        if (glsv != null) {
            if (!glsv.isManualMethod()) {
                initSensor();
            }
            if (glsv.isManualMethod()) {
                gyro_guest.setImageResource(R.drawable.gyro);
                gyro_guest.setContentDescription(getString(R.string.gyroscope_mode));
            }
            glsv.onResume();
        }

        // Resumes the clip paused in onPause. If the non-looping clip had already finished,
        // MediaPlayer starts it again from the beginning.
        if (player != null) {
            player.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (glsv != null) {
            glsv.onPause();
            // mSensorManager is assigned together with glsv, so it is non-null here; unregistering
            // stops sensor callbacks while the fragment is paused.
            mSensorManager.unregisterListener(glsv);
        }

        Log.i("PanoramaDetailFragment", "onPause");
        // pause() is called only while playing, since MediaPlayer treats pause in other states,
        // such as after completion, as an invalid state.
        if (player != null && player.isPlaying())
            player.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (player != null) {
            // The field is nulled so the release step in onViewCreated and the lifecycle null
            // checks skip the freed player.
            player.stop();
            player.release();
            player = null;
        }
    }

    // Registers the surface for rotation vector updates; falls back to manual mode when unavailable
    private boolean initSensor() {
        // SENSOR_DELAY_FASTEST asks for updates as fast as the hardware gives them. With no
        // rotation-vector sensor, getDefaultSensor yields null and registration returns false, so
        // manual mode is set and onResume shows the gyro icon.
        boolean result = mSensorManager.registerListener(glsv,
                mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR),
                SensorManager.SENSOR_DELAY_FASTEST);
        if (!result) {
            mSensorManager.unregisterListener(glsv);
            if (glsv != null) {
                glsv.setManualMethod(true);
            }
        }
        return result;
    }
}
