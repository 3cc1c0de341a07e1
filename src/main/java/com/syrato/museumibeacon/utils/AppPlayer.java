/*
 * Plays one audio item through a single MediaPlayer and steers its sound between loudspeaker,
 * earpiece and headset from proximity readings, headset plug broadcasts, audio focus changes and
 * museum-mode flags. init prepares a new player on a background thread, preferring a local copy of
 * the audio over the URL, then uses the autoplay flags to decide whether to start. play, pause and
 * stop wrap internal methods that change the player and report each state code to an optional
 * AppPlayerState listener. The hosting activity must forward onResume, onPause and onDestroy so
 * the sensor, plug receiver and volume observer are registered and released in step. Many boolean
 * flags are shared between these callbacks and the init thread, and only mpPlayer is volatile.
 */
package com.syrato.museumibeacon.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;

import com.syrato.museumibeacon.AudioDownloader;

/**
 * The same instance is handed to the sensor manager, the audio focus request and the volume
 * observer as their listener.
 */
public class AppPlayer implements SensorEventListener, AudioManager.OnAudioFocusChangeListener, AudioVolumeObserver.OnAudioVolumeChangedListener {
    /**
     * State codes passed to the listener through setState; NearPaused is used instead of Paused
     * when the pause came from the phone leaving the ear.
     */
    public static final int AppPlayerStatePrepared = 10;
    public static final int AppPlayerStatePreparing = 5;
    public static final int AppPlayerStatePlayed = 20;
    public static final int AppPlayerStatePaused = 30;
    public static final int AppPlayerStateNearPaused = 35;
    public static final int AppPlayerStateNone = 0;
    public static final int AppPlayerStateCompletion = 90;
    private SensorManager mSensorManager;
    private Sensor mProximity;
    private BroadcastReceiver mReceiver;

    private AudioManager mAudioManager;
    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;
    /**
     * Proximity wake lock level, which turns the screen off while the sensor reports something
     * near.
     */
    private int field = PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK;
    private boolean registerReceiver = false;

    // Set by the init thread and read on the main thread.
    private volatile MediaPlayer mpPlayer;

    /**
     * Routing inputs: headset_on comes from the plug receiver and isHeadsetOn, near_phone from the
     * proximity sensor, and in_museum from setInMuseum.
     */
    private boolean headset_on = false;
    private boolean near_phone = false;
    private boolean in_museum = false;

    private Activity activity;
    private boolean with_proximity;

    /**
     * Separate pause causes: is_on_paused is set by onPause and resumed in onResume, is_paused by
     * the user, is_focus_paused by focus loss and resumed on gain, and is_sensor_paused by the ear
     * moving away, which blocks public play().
     */
    private boolean is_on_paused = false;
    private boolean is_paused = false;
    private boolean is_focus_paused = false;
    private boolean is_sensor_paused = false;

    /**
     * can_sensor_play lets proximity events start and pause playback; switch_to_speaker_after_ear
     * sends museum audio without a headset to the loudspeaker instead of the earpiece.
     */
    private boolean can_sensor_play = true;
    private boolean switch_to_speaker_after_ear = false;

    private boolean is_prepared = false;
    /**
     * Set by init and cleared by the prepared listener or a failed init; while set, play(url,...)
     * is ignored and internal_stop skips MediaPlayer.stop().
     */
    private boolean is_preparing = false;

    /**
     * Read by init after prepare to decide whether to start by itself.
     */
    private boolean autoplay = false;
    private boolean autoplay_out_museum = false;
    private boolean autoplay_headset_on = true;
    private int audio_id;
    private int item_id;
    private int tour_item_id;

    /**
     * Position in ms to resume from after reinit; the checks use > 0, so -1 and 0 both mean the
     * start.
     */
    private int auto_position = -1;
    private int state = AppPlayerStateNone;

    /**
     * Stream whose volume the observer follows and onAudioVolumeChanged copies onto the player.
     */
    private int volumeControlType = AudioManager.STREAM_MUSIC;
    private AudioVolumeObserver mAudioVolumeObserver;

    private AppPlayerState stateListener;

    /**
     * Kept so reinit can reload the same source.
     */
    private String lastUrl = null;

    /**
     * new Handler() binds to the looper of the constructing thread; it is passed to the volume
     * observer for its callbacks.
     */
    private Handler handler;

    public AppPlayer(Activity activity) {
        this(activity, true);
    }

    public AppPlayer(Activity activity, boolean with_proximity) {
        this.activity = activity;
        this.with_proximity = with_proximity;

        handler = new Handler();

        // The sensor is looked up only with proximity enabled; onResume and onPause check the same
        // flag before using mSensorManager.
        if (with_proximity) {
            mSensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
            mProximity = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        }

        mAudioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Focus is requested once here and given up in onDestroy; a failed request is ignored.
        try {
            mAudioManager.requestAudioFocus(this, volumeControlType, AudioManager.AUDIOFOCUS_GAIN);
        } catch (Exception e) {
        }
        // Creation errors leave wakeLock null, and every use of it checks for null first.
        try {
            field = PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK;
            powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(field, activity.getLocalClassName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Events are used only while playing, or in the museum with sensor playback enabled, so a
        // sensor-paused player can still be restarted by bringing it to the ear.
        if (isPlaying() || (in_museum && can_sensor_play)) {
            ;
        } else {
            return;
        }

        if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            // Near means a reading below 90% of the sensor range; with a 5 cm range, 0 gives near
            // (0 < 4.5) and 5 gives far.
            near_phone = Math.abs(event.values[0]) < 0.9 * event.sensor.getMaximumRange();
            // The screen-off wake lock is held only while near and prepared, and released in every
            // other case.
            if (near_phone && is_prepared) {
                if (wakeLock != null) {
                    if (!wakeLock.isHeld()) {
                        wakeLock.acquire();
                    }
                }
            } else {
                if (wakeLock != null) {
                    if (wakeLock.isHeld()) {
                        wakeLock.release();
                    }
                }
            }

            if (mpPlayer == null) {
                return;
            }
            // Without a headset in the museum, bringing the phone to the ear resumes a sensor
            // pause and routes to the earpiece, while moving it away pauses and marks
            // is_sensor_paused.
            if (!headset_on && in_museum && can_sensor_play) {
                if (!switch_to_speaker_after_ear) {
                    if (near_phone) {
                        if (is_sensor_paused) {
                            internal_play();
                        }
                        mAudioManager.setMode(AudioManager.MODE_IN_CALL);
                        mAudioManager.setSpeakerphoneOn(false);
                        is_sensor_paused = false;
                    } else {
                        if (switch_to_speaker_after_ear) {
                            mAudioManager.setMode(AudioManager.MODE_NORMAL);
                            mAudioManager.setSpeakerphoneOn(true);
                        } else if (mpPlayer != null && mpPlayer.isPlaying()) {
                            Log.i("AppPlayer", "pause()");
                            // Set before internal_pause so it reports NearPaused rather than
                            // Paused.
                            is_sensor_paused = true;
                            internal_pause();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        Log.i("onAudioFocusChange", "focusChange:" + focusChange);
        switch (focusChange) {
            // Both full and transient loss pause through public pause, which also sets is_paused,
            // and remember to resume on regain.
            case AudioManager.AUDIOFOCUS_LOSS:
                if (isPlaying()) {
                    pause();
                    is_focus_paused = true;
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (isPlaying()) {
                    pause();
                    is_focus_paused = true;
                }
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                // Regaining focus resets the player volume from the stream volume, undoing a duck,
                // then resumes a focus pause; play() still refuses while sensor-paused.
                onAudioVolumeChanged(mAudioManager.getStreamVolume(volumeControlType), mAudioManager.getStreamMaxVolume(volumeControlType));
                if (is_focus_paused) {
                    play();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (mpPlayer != null && mpPlayer.isPlaying()) {
                    // Ducks to 0.1 of full volume on both channels until the next focus gain.
                    mpPlayer.setVolume((float) 0.1, (float) 0.1);
                }
                break;
        }
    }

    @Override
    public void onAudioVolumeChanged(int currentVolume, int maxVolume) {
        // The player volume follows the stream's share of its maximum; for example, 7 of 15 gives
        // about 0.467 on both channels.
        float volumeRatio = (float) currentVolume / maxVolume;
        if (mpPlayer != null) {
            mpPlayer.setVolume(volumeRatio, volumeRatio);
        }
        Log.v("onAudioVolumeChanged", currentVolume + " -> " + maxVolume);
    }

    /**
     * Returns false without an AudioManager. Before Android M it uses the wired, SCO and A2DP
     * flags; from M it scans output devices and returns true on the first wired or Bluetooth A2DP
     * or SCO one.
     */
    public boolean isHeadsetOn() {
        if (mAudioManager == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return mAudioManager.isWiredHeadsetOn() || mAudioManager.isBluetoothScoOn() || mAudioManager.isBluetoothA2dpOn();
        } else {
            AudioDeviceInfo[] devices = mAudioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
            for (int i = 0; i < devices.length; i++) {
                AudioDeviceInfo device = devices[i];
                if (device.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES ||
                        device.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET ||
                        device.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP ||
                        device.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * In the museum, starts when a headset or the ear allows listening and pauses otherwise;
     * outside the museum it does nothing.
     */
    private void playOrPauseIfInMuseum() {
        if (in_museum) {
            if (headset_on || near_phone) {
                if (mpPlayer != null && !mpPlayer.isPlaying()) {
                    mpPlayer.start();
                    is_paused = false;
                    setState(AppPlayerStatePlayed);
                }
            } else {
                if (mpPlayer != null && mpPlayer.isPlaying()) {
                    mpPlayer.pause();
                    is_paused = true;
                    setState(AppPlayerStatePaused);
                }
            }
        }
    }

    /**
     * Called by internal_play after start. A headset or being outside the museum picks normal mode
     * with the speaker on; in the museum without a headset, the switch flag picks the speaker,
     * otherwise in-call mode on the earpiece with SCO on.
     */
    private void setSpeaker() {
        if (mpPlayer != null) {
            Log.i("AppPlayer", "setSpeaker - headset_on:" + headset_on + "  near_phone:" + near_phone + "  in_museum:" + in_museum);
            if (headset_on) {
                mAudioManager.setMode(AudioManager.MODE_NORMAL);
                mAudioManager.setSpeakerphoneOn(true);
            } else if (in_museum) {
                if (switch_to_speaker_after_ear) {
                    mAudioManager.setMode(AudioManager.MODE_NORMAL);
                    mAudioManager.setSpeakerphoneOn(true);
                } else {
                    mAudioManager.setMode(AudioManager.MODE_IN_CALL);
                    mAudioManager.setSpeakerphoneOn(false);
                    mAudioManager.setBluetoothScoOn(true);
                }
            } else {
                mAudioManager.setMode(AudioManager.MODE_NORMAL);
                mAudioManager.setSpeakerphoneOn(true);
            }
        }
    }

    /**
     * No-op when the stream is unchanged. Since the field starts as STREAM_MUSIC, the observer is
     * first created on a switch to another stream, then re-registered and synced to the current
     * volume.
     */
    private void reinitVolumeControl(int volumeControlType) {
        if (this.volumeControlType != volumeControlType) {
            if (mAudioVolumeObserver != null) {
                mAudioVolumeObserver.unregister();
            }
            this.volumeControlType = volumeControlType;
            if (mAudioVolumeObserver == null) {
                mAudioVolumeObserver = new AudioVolumeObserver(activity);
            }
            mAudioVolumeObserver.register(handler, this.volumeControlType, this);
            mAudioVolumeObserver.setCurrentVolume();
        }
    }

    /**
     * Builds a new receiver on each call and keeps it in mReceiver so onPause can unregister that
     * exact one.
     */
    BroadcastReceiver getReciver() {
        mReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context arg0, Intent intent) {
                String action = intent.getAction();
                if (action.contentEquals(AudioManager.ACTION_HEADSET_PLUG)) {
                    // Extra 0 means unplugged and 1 plugged; anything else, including the -1
                    // default for a missing extra, is treated as unplugged.
                    int state = intent.getIntExtra("state", -1);
                    boolean old_headset_on = headset_on;
                    switch (state) {
                        case 0:
                            headset_on = false;
                            Log.d("JackPlugReceiver", "Headset is unplugged");
                            break;
                        case 1:
                            headset_on = true;
                            Log.d("JackPlugReceiver", "Headset is plugged");
                            break;
                        default:
                            headset_on = false;
                            Log.d("JackPlugReceiver", "I have no idea what the headset state is");
                    }
                    // A real change with a player present reloads it through reinit, keeping its
                    // position and choosing the new routing.
                    if (mpPlayer != null) {
                        if (old_headset_on != headset_on) {
                            reinit();
                        }
                    }
                }
            }
        };
        return mReceiver;
    }

    public void onResume() {
        if (with_proximity) {
            //  whenever the Activity is started/resumed, you can register a listener for the sensor:
            mSensorManager.registerListener(this, mProximity, SensorManager.SENSOR_DELAY_NORMAL);
        }
        // The plug receiver is registered here and unregistered in onPause, so the two must stay
        // paired.
        activity.registerReceiver(getReciver(), new IntentFilter(AudioManager.ACTION_HEADSET_PLUG));
        if (mAudioVolumeObserver != null) {
            mAudioVolumeObserver.unregister();
            mAudioVolumeObserver.register(handler, volumeControlType, this);
        }
        // Resumes only playback that onPause paused; play_if_can still respects a user pause.
        if (is_on_paused) {
            is_on_paused = false;
            play_if_can();
        }
        is_on_paused = false;
    }

    public void onPause() {
        if (with_proximity) {
            //  Don't forget to unregister the listener before the Activity is paused!
            mSensorManager.unregisterListener(this);
        }
        if (mReceiver != null) {
            activity.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        if (mAudioVolumeObserver != null) {
            mAudioVolumeObserver.unregister();
        }
        // Held at the ear, playback continues through the pause; otherwise it pauses and is marked
        // for resume in onResume.
        if (isPlaying()) {
            if (!near_phone) {
                is_on_paused = true;
                internal_pause();
            }
        }
    }

    public void onDestroy() {
        // stop logs how much was heard before focus is given up.
        stop();
        mAudioManager.abandonAudioFocus(this);
    }

    /**
     * Callers release any previous player first, as play(url,...) and reinit do, because init
     * replaces mpPlayer without releasing it. The ids are kept for the event sent by stop.
     */
    public void init(String url, int audio_id, int item_id, int tour_item_id) {
        this.audio_id = audio_id;
        this.item_id = item_id;
        this.tour_item_id = tour_item_id;

        is_prepared = false;
        is_preparing = true;
        setState(AppPlayerStatePreparing);
        mAudioManager.setSpeakerphoneOn(false);
        headset_on = mAudioManager.isWiredHeadsetOn();
        if (headset_on) {
            activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            reinitVolumeControl(AudioManager.STREAM_MUSIC);
        } else {
            activity.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
            reinitVolumeControl(AudioManager.STREAM_VOICE_CALL);
        }

        mAudioManager.setMode(AudioManager.MODE_NORMAL);
        mAudioManager.setSpeakerphoneOn(false);
        // prepare() is synchronous and may wait on the network, so it runs here; setState calls
        // from this thread reach the listener on this thread.
        Thread initThread = new Thread() {
            @Override
            public void run() {
                mpPlayer = new MediaPlayer();
                mpPlayer.setAudioSessionId(0);
                try {
                    // Prefers the AudioDownloader copy, then the copy in the offline folder, and
                    // streams the URL if neither exists.
                    String audioLocalPath = AudioDownloader.getPathFromUrl(activity, url);
                    // The media download (ContentDownloader) keeps its copy in the offline folder.
                    if (!AudioDownloader.isFileExist(audioLocalPath))
                        audioLocalPath = FileHelper.getPathFromUrl(activity, url, "offline").getPath();

                    lastUrl = url;
                    if (AudioDownloader.isFileExist(audioLocalPath)) {
                        mpPlayer.setDataSource(audioLocalPath);
                    } else {
                        mpPlayer.setDataSource(activity, Uri.parse(lastUrl));
                    }
                    // A headset or being outside the museum uses the music stream; otherwise the
                    // voice-call stream plays through the earpiece.
                    headset_on = isHeadsetOn();
                    if (headset_on || !in_museum) {
                        mpPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        reinitVolumeControl(AudioManager.STREAM_MUSIC);
                    } else {
                        mpPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
                        reinitVolumeControl(AudioManager.STREAM_VOICE_CALL);
                    }
                    mpPlayer.setOnPreparedListener(mediaPlayer -> {
                        setState(AppPlayerStatePrepared);
                        is_prepared = true;
                        is_preparing = false;
                    });
                    // Completion reports its state, then stop logs the percentage and releases the
                    // player, ending in state None.
                    mpPlayer.setOnCompletionListener(mediaPlayer -> {
                        setState(AppPlayerStateCompletion);
                        AppPlayer.this.stop();
                    });

                    setState(AppPlayerStatePreparing);
                    mpPlayer.prepare();
                    // Restores the position saved by reinit.
                    if (auto_position > 0) {
                        mpPlayer.seekTo(auto_position);
                    }
                    setState(AppPlayerStatePrepared);
                    // In the museum without a headset and without the speaker switch, the player
                    // waits sensor-paused and starts from onSensorChanged once near; play() here
                    // would be refused.
                    if (in_museum) {
                        if (headset_on) {
                            setState(AppPlayerStatePaused);
                            if (autoplay_headset_on || auto_position > 0) {
                                play();
                            }
                        } else {
                            if (switch_to_speaker_after_ear) {
                                is_paused = false;
                                is_sensor_paused = false;
                                setState(AppPlayerStateNearPaused);
                                if (autoplay_out_museum || (autoplay_headset_on && headset_on) || autoplay || auto_position > 0) {
                                    play();
                                }
                            } else {
                                is_paused = true;
                                is_sensor_paused = true;
                                setState(AppPlayerStateNearPaused);
                            }
                        }
                    } else {
                        // Outside the museum any autoplay flag or a saved position starts
                        // playback; play() then clears autoplay.
                        if (autoplay_out_museum || (autoplay_headset_on && headset_on) || autoplay || auto_position > 0) {
                            play();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The player that could not load is let go, so no later call starts or stops
                    // it unprepared.
                    if (mpPlayer != null) {
                        mpPlayer.release();
                        mpPlayer = null;
                    }
                    is_preparing = false;
                }

            }
        };
        initThread.start();
    }

    /**
     * Chooses the volume stream from a wired headset and museum mode, as init does.
     */
    private void setStreamType() {
        if (mAudioManager.isWiredHeadsetOn()) {
            activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            reinitVolumeControl(AudioManager.STREAM_MUSIC);
        } else {
            if (in_museum) {
                activity.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
                reinitVolumeControl(AudioManager.STREAM_VOICE_CALL);
            } else {
                activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
                reinitVolumeControl(AudioManager.STREAM_MUSIC);
            }
        }
    }

    /**
     * Keeps the position, stops, forces autoplay and reloads the same URL; for example, playing at
     * 42000 ms, the new player seeks to 42000 after prepare and, because the position is > 0,
     * starts again outside the museum.
     */
    private void reinit() {
        if (isPlaying() || isPaused()) {
            try {
                auto_position = mpPlayer.getCurrentPosition();
            } catch (Exception e) {
                e.printStackTrace();
                auto_position = -1;
            }
        }
        internal_stop();
        autoplay = true;
        init(lastUrl, audio_id, item_id, tour_item_id);
    }

    /**
     * Starts only a prepared player that the user or onPause did not pause; onResume clears
     * is_on_paused before calling, so only the user pause applies there.
     */
    private void play_if_can() {
        if (mpPlayer != null) {
            if (is_prepared) {
                if (!is_paused && !is_on_paused) {
                    internal_play();
                }
            }
        }
    }

    /**
     * Sets autoplay, then, unless a prepare is running, releases the current player and loads the
     * new item from the start.
     */
    public void play(String url, int audio_id, int item_id, int tour_item_id) {
        Log.i("AppPlayer", "play(" + url + ")");
        autoplay = true;
        // Ignored while is_preparing is set; the prepared listener, or a failed init, clears it.
        if (!is_preparing) {
            internal_stop();
            auto_position = -1;
            init(url, audio_id, item_id, tour_item_id);
        }
    }

    /**
     * Refuses while sensor-paused; otherwise clears the user and focus pauses and starts.
     */
    public void play() {
        if (is_sensor_paused) {
            return;
        }
        Log.i("AppPlayer", "play()");
        is_paused = false;
        is_focus_paused = false;
        autoplay = false;
        internal_play();
    }

    /**
     * Does nothing without a player or while playing. Routing is set after start, and a pending
     * resume position is applied once, then cleared.
     */
    private void internal_play() {
        if (mpPlayer != null && !mpPlayer.isPlaying()) {
            mpPlayer.start();
            setSpeaker();
            setState(AppPlayerStatePlayed);
            if (auto_position > 0) {
                mpPlayer.seekTo(auto_position);
                auto_position = -1;
            }
        }
    }

    /**
     * Setting is_paused stops play_if_can from resuming this pause.
     */
    public void pause() {
        if (mpPlayer != null && mpPlayer.isPlaying()) {
            Log.i("AppPlayer", "pause()");
            is_paused = true;
            internal_pause();
        }
    }

    private void internal_pause() {
        if (mpPlayer != null && mpPlayer.isPlaying()) {
            mpPlayer.pause();
            if (is_sensor_paused) {
                setState(AppPlayerStateNearPaused);
            } else {
                setState(AppPlayerStatePaused);
            }
        }
    }

    /**
     * Does nothing without a player, so a stop after completion sends no second event.
     */
    public void stop() {
        if (mpPlayer != null) {
            Log.i("AppPlayer", "stop()");
            // Read before internal_stop nulls the player. For example, 30000 ms of 120000 ms gives
            // 25.0.
            // A player still preparing has no duration yet, and nothing was heard.
            float percent = is_preparing ? 0 : (float) (mpPlayer.getCurrentPosition() * 100) / (float) mpPlayer.getDuration();
            internal_stop();
            EventLog.sendItemAudioDuration(activity, audio_id, item_id, tour_item_id, percent);
        }
    }

    /**
     * Besides releasing the player, drops the wake lock, restores normal audio mode and clears the
     * pause and prepared flags.
     */
    private void internal_stop() {
        if (mpPlayer != null) {
            // A player still preparing can't be stopped, only released; its prepare then fails
            // on the init thread, which ends quietly.
            if (!is_preparing) mpPlayer.stop();
            mpPlayer.release();
            mpPlayer = null;
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
            is_paused = false;
            is_prepared = false;
            is_sensor_paused = false;
            setState(AppPlayerStateNone);
        }
    }

    /**
     * Notifies the listener on whatever thread calls, either the init thread or the caller of
     * play, pause or stop.
     */
    private void setState(int state) {
        this.state = state;
        if (stateListener != null) {
            stateListener.appPlayerState(state);
        }
    }

    /**
     * Read by sensor events, the next init and setSpeaker, so a playing player is rerouted only on
     * its next internal_play or reinit.
     */
    public void setInMuseum(boolean in_museum) {
        this.in_museum = in_museum;
    }

    public void setAutoplay(boolean autoplay) {
        this.autoplay = autoplay;
    }

    public void setAutoplayOutMuseum(boolean autoplay_out_museum) {
        this.autoplay_out_museum = autoplay_out_museum;
    }

    public void setAutoplayHeadsetOn(boolean autoplay_headset_on) {
        this.autoplay_headset_on = autoplay_headset_on;
    }

    public void setPlayBySensor(boolean play_by_sensor) {
        this.can_sensor_play = play_by_sensor;
    }

    public void setSwitchToSpeakerAfterEar(boolean switch_speaker_after_ear) {
        this.switch_to_speaker_after_ear = switch_speaker_after_ear;
    }

    /**
     * Applies to the current player only; each init creates a new player without this listener.
     */
    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener) {
        mpPlayer.setOnBufferingUpdateListener(onBufferingUpdateListener);
    }

    public void setAppPlayerState(AppPlayerState stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * Both getters return 0 when no player exists.
     */
    public int getCurrentPosition() {
        int result = 0;
        if (mpPlayer != null) {
            result = mpPlayer.getCurrentPosition();
        }
        return result;
    }

    public int getDuration() {
        int result = 0;
        if (mpPlayer != null) {
            result = mpPlayer.getDuration();
        }
        return result;
    }

    public void seekTo(int msec) {
        if (mpPlayer != null) {
            mpPlayer.seekTo(msec);
        }
    }

    /**
     * Needs both a player and a finished prepare.
     */
    public boolean isPrepared() {
        return mpPlayer != null && is_prepared;
    }

    public boolean isPlaying() {
        return mpPlayer != null && mpPlayer.isPlaying();
    }

    public boolean isNearPhone() {
        return near_phone;
    }

    /**
     * Counts sensor pauses as well as user pauses.
     */
    public boolean isPaused() {
        return mpPlayer != null && (is_paused || is_sensor_paused);
    }

    public boolean isIsPreparing() {
        return is_preparing;
    }

    /**
     * Receives every state code from setState.
     */
    public interface AppPlayerState {
        void appPlayerState(int player_state);
    }
}
