/*
 * Plays one museum audio track at a time through a MediaPlayer, from a local file when one exists
 * or else streamed from its URL, and sends the sound to the earpiece or the speaker according to
 * headset, proximity sensor and whether the visitor is in the museum. A client binds, gets the
 * service through the binder, sets the behaviour flags and then calls init or play with a URL;
 * init builds and prepares the player on a background thread and then decides whether to start it.
 * Proximity events, audio focus changes, volume changes and broadcasts (notification buttons,
 * headset plug, screen on and off) all act on the same player and flag fields. Every state change
 * goes through setState to the optional listener. While unbound and playing, or with the screen
 * off, a foreground notification with play, pause and stop actions is shown. Stopping a track
 * reports how much of it was heard to EventLog.
 */
package com.syrato.museumibeacon.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.syrato.museumibeacon.AudioDownloader;
import com.syrato.museumibeacon.MainActivity;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.utils.AudioVolumeObserver;
import com.syrato.museumibeacon.utils.EventLog;

/**
 * The service is itself the proximity sensor listener, the audio focus listener and the volume
 * observer callback, so all three kinds of event land on the same fields.
 */
public class AudioPlayService extends Service implements SensorEventListener, AudioManager.OnAudioFocusChangeListener, AudioVolumeObserver.OnAudioVolumeChangedListener {
    private static final String TAG = "AudioPlayService";
    /**
     * The three broadcast PendingIntents share this request code but differ in action, so they
     * stay three distinct PendingIntents.
     */
    private static final int REQUEST_CODE = 100;

    /**
     * Each showNotification call reuses this id, so a new notification replaces the previous one
     * rather than adding another.
     */
    private int notification_id = 3234;
    private PowerManager.WakeLock wakeLock; //turn screen off when up to ear
    private PowerManager powerManager;
    /**
     * Wake lock level that blanks the screen while the proximity sensor is covered; onCreate sets
     * it again before creating the lock.
     */
    private int field = PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK;
    private boolean headset_on = false;
    private boolean near_phone = false;
    private boolean in_museum = false;
    /**
     * Set when onPause paused playback, so that onResume restarts only what onPause stopped.
     */
    private boolean is_on_paused = false;
    /**
     * Explicit pause; while set, play_if_can will not restart playback.
     */
    private boolean is_paused = false;
    /**
     * Set when a focus loss paused playback, so that regaining focus resumes it.
     */
    private boolean is_focus_paused = false;
    /**
     * Paused because the phone left the ear; play() refuses to start while this is set, and only
     * the sensor going near again (through internal_play) clears it.
     */
    private boolean is_sensor_paused = false;
    private boolean can_sensor_play = true;
    private boolean switch_to_speaker_after_ear = false;
    /**
     * is_prepared and is_preparing bracket the background prepare; stop and internal_stop read
     * is_preparing to avoid touching a player that has not finished preparing.
     */
    private boolean is_prepared = false;
    private boolean is_preparing = false;
    /**
     * Set by play(url) and reinit, cleared by play(); the preparing thread reads it to decide
     * whether to start once prepared.
     */
    private boolean autoplay = false;
    private boolean autoplay_out_museum = false;
    private boolean autoplay_headset_on = true;
    /**
     * Position in ms to resume from after the player is rebuilt; zero or -1 means start from the
     * beginning. internal_play consumes it and resets it to -1.
     */
    private int auto_position = -1;
    private int state = AppPlayerStateNone;

    private String audio_url;

    private long audio_id;
    private long item_id;
    private long tour_item_id;

    /**
     * Stream whose volume is mirrored onto the player; reinitVolumeControl switches the observer
     * only when this changes.
     */
    private int volumeControlType = AudioManager.STREAM_MUSIC;

    // Set by the preparing thread and read on the main thread.
    private volatile MediaPlayer mpPlayer;
    private AudioManager mAudioManager;
    private AudioVolumeObserver mAudioVolumeObserver;

    private Sensor mProximity;
    private SensorManager mSensorManager;
    /**
     * Holds the last URL that was streamed; local file playback leaves it unchanged.
     */
    private String lastUrl = null;
    private Handler handler;

    private PendingIntent mPauseIntent;
    private PendingIntent mPlayIntent;
    private PendingIntent mStopIntent;

    private AppPlayerState stateListener;

    private String channelId;
    private String channelName;
    public static final String ACTION_PAUSE = "com.syrato.museumibeacon.services.AudioPlayService.PAUSE";
    public static final String ACTION_PLAY = "com.syrato.museumibeacon.services.AudioPlayService.PLAY";
    public static final String ACTION_STOP = "com.syrato.museumibeacon.services.AudioPlayService.STOP";

    /**
     * State codes passed to the listener and returned by getState; NearPaused marks a player that
     * is held until the phone is at the ear.
     */
    public static final int AppPlayerStateNone = 0;
    public static final int AppPlayerStatePreparing = 5;
    public static final int AppPlayerStatePrepared = 10;
    public static final int AppPlayerStatePlayed = 20;
    public static final int AppPlayerStatePaused = 30;
    public static final int AppPlayerStateNearPaused = 35;
    public static final int AppPlayerStateCompletion = 90;

    public AudioPlayService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG, "onCreate");
        final String packageName = this.getPackageName();

        // setPackage keeps the button broadcasts inside this app.
        mPauseIntent = PendingIntent.getBroadcast(this, REQUEST_CODE,
                new Intent(ACTION_PAUSE).setPackage(packageName), PendingIntent.FLAG_CANCEL_CURRENT);
        mPlayIntent = PendingIntent.getBroadcast(this, REQUEST_CODE,
                new Intent(ACTION_PLAY).setPackage(packageName), PendingIntent.FLAG_CANCEL_CURRENT);
        mStopIntent = PendingIntent.getBroadcast(this, REQUEST_CODE,
                new Intent(ACTION_STOP).setPackage(packageName), PendingIntent.FLAG_CANCEL_CURRENT);

        // Created in onCreate, so it is bound to the thread that runs the service; the volume
        // observer is registered on it.
        handler = new Handler();

        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        try {
            // Focus is requested once for the lifetime of the service, using the initial music
            // stream; a failure is ignored and playback still works.
            mAudioManager.requestAudioFocus(this, volumeControlType, AudioManager.AUDIOFOCUS_GAIN);
        } catch (Exception e) {
        }

        try {
            field = PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK;
            powerManager = (PowerManager) getSystemService(POWER_SERVICE);
            // This lock turns the screen off while the phone is held to the ear; onSensorChanged
            // acquires and releases it.
            wakeLock = powerManager.newWakeLock(field, getClass().getName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mProximity = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

        // The listener stays registered until onDestroy, so proximity is tracked even when nothing
        // is playing.
        mSensorManager.registerListener(this, mProximity, SensorManager.SENSOR_DELAY_NORMAL);


        channelId = getString(R.string.default_notification_channel_id);
        channelName = getString(R.string.museum_name);

        // Notification channels exist only from Android O, so older versions skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);

            // Configure the notification channel.
            mChannel.setLightColor(Color.BLUE);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

            NotificationManager mNotificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.createNotificationChannel(mChannel);
        }

        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_PAUSE);
            filter.addAction(ACTION_PLAY);
            filter.addAction(ACTION_STOP);
            filter.addAction(Intent.ACTION_HEADSET_PLUG);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            // One receiver handles the notification buttons, headset plugging and screen on and
            // off; see mReciver.
            registerReceiver(mReciver, filter);
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        Log.e(TAG, "onDestroy");
        // stop runs first so the listening percentage is reported and the player released; each
        // later unregistration has its own try so that one failure does not skip the rest.
        stop();
        stopForeground(true);

        try {
            mAudioManager.abandonAudioFocus(this);
        } catch (Exception e) {
        }

        try {
            mSensorManager.unregisterListener(this);
        } catch (Exception e) {
        }

        if (mAudioVolumeObserver != null) {
            try {
                mAudioVolumeObserver.unregister();
            } catch (Exception e) {
            }
        }

        try {
            unregisterReceiver(mReciver);
        } catch (Exception e) {
        }

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(TAG, "onStartCommand ");
        // The system recreates the service after killing it; the start intent itself carries no
        // command.
        return START_STICKY;
    }

    private final IBinder binder = new AudioPlayBinder();

    @Override
    public IBinder onBind(Intent intent) {
        Log.e(TAG, "onBind");
        // A bound client has the app in front, so the foreground notification is removed. onUnbind
        // returns true, so later binds come through onRebind, which does the same.
        stopForeground(true);
        return binder;
    }

    @Override
    public void onRebind(Intent intent) {
        Log.e(TAG, "onRebind");
        stopForeground(true);
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.e(TAG, "onUnbind");
        // Keeps the service in the foreground only while audio is actually playing once the client
        // has gone.
        if (isPlaying()) {
            showNotification();
        }
        return true;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Sensor events are ignored unless something is playing or sensor-driven play is enabled
        // in the museum.
        if (isPlaying() || (in_museum && can_sensor_play)) {
            if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
                // Near means a reading below 90% of the sensor's range; with a 5 cm range, 0
                // counts as near and 5 counts as far, since 5 is not below 4.5.
                near_phone = Math.abs(event.values[0]) < 0.9 * event.sensor.getMaximumRange();
                // The screen is blanked only once a track is prepared; moving away, or having no
                // prepared track, releases the lock.
                if (near_phone && is_prepared) {
                    if (wakeLock != null && !wakeLock.isHeld()) {
                        wakeLock.acquire();
                    }
                } else {
                    if (wakeLock != null && wakeLock.isHeld()) {
                        wakeLock.release();
                    }
                }
                // With a headset connected, moving the phone to or from the ear does not change
                // playback or routing.
                if (mpPlayer != null && !headset_on) {
                    if (in_museum && can_sensor_play) {
                        if (!switch_to_speaker_after_ear) {
                            if (near_phone) {
                                if (is_sensor_paused) {
                                    // internal_play is used because play() would refuse while
                                    // is_sensor_paused is set.
                                    internal_play();
                                }
                                // Routes the sound to the earpiece by using call mode with the
                                // speakerphone off.
                                mAudioManager.setMode(AudioManager.MODE_IN_CALL);
                                mAudioManager.setSpeakerphoneOn(false);

                                is_sensor_paused = false;
                            } else {
                                if (switch_to_speaker_after_ear) {
                                    mAudioManager.setMode(AudioManager.MODE_NORMAL);
                                    mAudioManager.setSpeakerphoneOn(true);
                                } else {
                                    if (mpPlayer != null) {
                                        if (mpPlayer.isPlaying()) {
                                            Log.i("AppPlayer", "pause()");
                                            // The flag is set before pausing so that
                                            // internal_pause reports NearPaused rather than
                                            // Paused.
                                            is_sensor_paused = true;
                                            internal_pause();
                                        }
                                    }
                                }
                            }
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
        Log.i(TAG, "onAudioFocusChange - focusChange:" + focusChange);
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // Regaining focus undoes any ducking: the player volume is set back from the
                // stream volume ratio, or to full volume when there is no observer.
                if (mAudioVolumeObserver != null) {
                    onAudioVolumeChanged(mAudioManager.getStreamVolume(volumeControlType), mAudioManager.getStreamMaxVolume(volumeControlType));
                } else if (mpPlayer != null) {
                    mpPlayer.setVolume(1f, 1f);
                }
                if (is_focus_paused) {
                    // Resumes only playback that a focus loss paused; play() still does nothing
                    // while the player is sensor-paused.
                    play();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                // Permanent and transient losses are handled the same way: a pause that the next
                // gain undoes.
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
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (mpPlayer != null) {
                    // Ducking drops the volume to 10%. GAIN restores it.
                    if (mpPlayer.isPlaying())
                        mpPlayer.setVolume(0.1f, 0.1f);
                }
                break;

        }
    }

    //Audio Volume Observation
    @Override
    public void onAudioVolumeChanged(int currentVolume, int maxVolume) {
        // Maps the stream level onto the player; a level of 3 out of 15 gives 0.2 on both
        // channels.
        float volume = (float) currentVolume / maxVolume;
        if (mpPlayer != null)
            mpPlayer.setVolume(volume, volume);
        Log.v("onAudioVolumeChanged", currentVolume + " -> " + maxVolume);
    }

    /**
     * Unlike the wired-only check in init and the plug broadcast, this also counts Bluetooth A2DP
     * and SCO outputs. Before Android M it reads the AudioManager flags; from M on it scans the
     * output devices.
     */
    public boolean isHeadsetOn() {
        if (mAudioManager == null) return false;

        boolean hasHeadset = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            hasHeadset = mAudioManager.isWiredHeadsetOn() || mAudioManager.isBluetoothScoOn() || mAudioManager.isBluetoothA2dpOn();
        } else {
            final AudioDeviceInfo[] devices = mAudioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
            for (int i = 0; i < devices.length; i++) {
                AudioDeviceInfo device = devices[i];
                if (device.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET
                        || device.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                        || device.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
                        || device.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                    hasHeadset = true;
                    break;
                }
            }
        }

        return hasHeadset;
    }

    /**
     * Puts the service in the foreground with this notification. The buttons follow the current
     * state, and there are none until a track is prepared.
     */
    void showNotification() {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        // SINGLE_TOP brings back an existing MainActivity at the top of the stack rather than
        // stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pi = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.getApplicationContext(), channelId)
                .setTicker("Museum Audio")
                .setSmallIcon(R.drawable.notification)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("Playing audio")
                .setContentIntent(pi);
        if (isPrepared()) {
            if (isPlaying()) {
                builder.addAction(0, "pause", mPauseIntent);
                builder.addAction(0, "stop", mStopIntent);
            } else {
                builder.addAction(0, "play", mPlayIntent);
                builder.addAction(0, "stop", mStopIntent);
            }
        }

        Notification notification = builder.build();

        // The ongoing flag stops the user from swiping the notification away while the service
        // runs in the foreground.
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        startForeground(notification_id, notification);
    }

    /**
     * In the museum, pauses when neither a headset nor the ear is present and starts otherwise;
     * outside the museum it does nothing. It drives the player directly, so setSpeaker is not
     * called here.
     */
    private void playOrPauseIfInMuseum(){
        Log.e(TAG, "playOrPauseIfInMuseum");
        if(in_museum) {
            if (!headset_on && !near_phone) {
                if (mpPlayer != null) {
                    if (mpPlayer.isPlaying()) {
                        mpPlayer.pause();
                        is_paused = true;
                        setState(AppPlayerStatePaused);
                    }
                }
            } else {
                if (mpPlayer != null) {
                    if (!mpPlayer.isPlaying()) {
                        mpPlayer.start();
                        is_paused = false;
                        setState(AppPlayerStatePlayed);
                    }
                }
            }
        }
    }

    /**
     * Picks the audio path: with a headset or outside the museum, normal mode with the
     * speakerphone on; in the museum, the speaker if switch_to_speaker_after_ear is set, else call
     * mode with the speakerphone off and Bluetooth SCO on.
     */
    private void setSpeaker() {
        if (mpPlayer != null) {
            Log.i(TAG, "setSpeaker - headset_on:" + headset_on + "  near_phone:" + near_phone + "  in_museum:" + in_museum);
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

    private final BroadcastReceiver mReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action == null) return;

            switch (action) {
                case ACTION_PAUSE:
                    pause();
                    // The notification is rebuilt after each button so that it offers the action
                    // that now applies.
                    showNotification();
                    break;
                case ACTION_PLAY:
                    play();
                    showNotification();
                    break;
                case ACTION_STOP:
                    stop();
                    stopForeground(true);
                    break;
                case Intent.ACTION_SCREEN_OFF:
                    // The notification is shown whenever the screen goes off, whether or not audio
                    // is playing; screen on removes it again.
                    showNotification();
                    break;
                case Intent.ACTION_SCREEN_ON:
                    stopForeground(true);
                    break;
                case Intent.ACTION_HEADSET_PLUG:
                    // The plug broadcast reports 0 for unplugged and 1 for plugged; a missing
                    // extra gives -1, which counts as unplugged.
                    int state = intent.getIntExtra("state", -1);
                    boolean prev_headset_on = headset_on;
                    switch (state) {
                        case 0:
                            headset_on = false;
                            Log.d(TAG, "JackPlugReceiver - Headset is unplugged");
                            break;
                        case 1:
                            headset_on = true;
                            Log.d(TAG, "JackPlugReceiver - Headset is plugged");
                            break;
                        default:
                            headset_on = false;
                            Log.d(TAG, "JackPlugReceiver - I have no idea what the headset state is");
                            break;
                    }
                    if (mpPlayer != null) {
                        // Only a real change reroutes the sound and rebuilds the player, because
                        // the stream type can only be set before prepare; reinit keeps the
                        // position.
                        if (prev_headset_on != headset_on) {
                            setSpeaker();
                            reinit();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Does nothing if the stream is unchanged. The observer is created once, then moved to the new
     * stream and told to apply the current volume.
     */
    private void reinitVolumeControl(int volumeControlType) {
        if (this.volumeControlType != volumeControlType) {
            if (mAudioVolumeObserver != null) mAudioVolumeObserver.unregister();
            this.volumeControlType = volumeControlType;
            if (mAudioVolumeObserver == null) {
                //Register the volume control Provider.
                mAudioVolumeObserver = new AudioVolumeObserver(this);
            }
            mAudioVolumeObserver.register(handler, this.volumeControlType, this);
            mAudioVolumeObserver.setCurrentVolume();
        }
    }

    /**
     * Meant to be paired with onPause: it resumes playback only if onPause paused it, and only if
     * play_if_can allows it.
     */
    public void onResume() {
        if (is_on_paused) {
            is_on_paused = false;
            play_if_can();
        }
        is_on_paused = false;
    }

    public void onPause() {
        // Playback held to the ear keeps going; any other playback is paused and marked for
        // onResume.
        if (isPlaying() && !near_phone) {
            is_on_paused = true;
            internal_pause();
        }
    }

    public void init(String url, long audio_id, long item_id, long tour_item_id) {
        Log.e(TAG, "init " + url);
        if (audio_url != null) {
            // Asking again for the current URL does nothing. A different URL first stops the old
            // track, which also reports its listening percentage.
            if (audio_url.contentEquals(url)) return;
            stop();
        }
        // A position saved for the earlier track is not carried over to this one.
        auto_position = -1;
        audio_url = url;
        this.audio_id = audio_id;
        this.item_id = item_id;
        this.tour_item_id = tour_item_id;
        init();
    }

    /**
     * Prepares audio_url, which must already be set. The setup before the thread runs on the
     * caller's thread; the player is built and prepared on a new thread.
     */
    public void init() {
        is_prepared = false;
        is_preparing = true;
        setState(AppPlayerStatePreparing);

        mAudioManager.setSpeakerphoneOn(false);

        // First guess of the volume stream, using wired headsets only; the thread checks again
        // with isHeadsetOn before preparing.
        headset_on = mAudioManager.isWiredHeadsetOn();
        if (headset_on) {
            reinitVolumeControl(AudioManager.STREAM_MUSIC);
        } else {
            reinitVolumeControl(AudioManager.STREAM_VOICE_CALL);
        }

        mAudioManager.setMode(AudioManager.MODE_NORMAL);
        mAudioManager.setSpeakerphoneOn(false);

        // prepare() blocks, which can take a long time when streaming, so it runs on its own
        // thread; setState and play() are then called from that thread.
        new Thread() {
            public void run() {
                mpPlayer = new MediaPlayer();

                mpPlayer.setAudioSessionId(AudioManager.AUDIO_SESSION_ID_GENERATE);

                try {
            /* Use the local file for the URL if there is one, otherwise stream the URL */
                    String path = AudioDownloader.getPathFromUrl(AudioPlayService.this, audio_url);
                    if (AudioDownloader.isFileExist(path)) {
                        mpPlayer.setDataSource(path);
                    } else {
                        mpPlayer.setDataSource(AudioPlayService.this, Uri.parse(lastUrl = audio_url));
                    }

                    headset_on = isHeadsetOn();
                    // The stream type must be set before prepare. In the museum with no headset,
                    // the voice call stream is used so the earpiece and call volume apply.
                    if (!headset_on && in_museum) {
                        mpPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
                        reinitVolumeControl(AudioManager.STREAM_VOICE_CALL);
                    } else {
                        mpPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        reinitVolumeControl(AudioManager.STREAM_MUSIC);
                    }

                    mpPlayer.setOnPreparedListener(mediaPlayer -> {
                        setState(AppPlayerStatePrepared);
                        is_prepared = true;
                        is_preparing = false;
                    });

                    mpPlayer.setOnCompletionListener(mediaPlayer -> {
                        setState(AppPlayerStateCompletion);
                        AudioPlayService.this.stop();
                    });

            /* Initialize and start */
                    setState(AppPlayerStatePreparing);
                    mpPlayer.prepare();

                    // Puts back the position saved by reinit before the start decision is made.
                    if (auto_position > 0) mpPlayer.seekTo(auto_position);

                    setState(AppPlayerStatePrepared);

                    // For example, in the museum with no headset and no speaker switch, the track
                    // is parked as NearPaused with is_sensor_paused set, so only bringing the
                    // phone to the ear starts it through onSensorChanged.
                    if(in_museum) {
                        if (headset_on) {
                            setState(AppPlayerStatePaused);
                            // With a headset on, playback starts if autoplay_headset_on is set or
                            // a saved position is waiting.
                            if (autoplay_headset_on || auto_position > 0) play();
                        } else {
                            if (switch_to_speaker_after_ear) {
                                is_paused = false;
                                is_sensor_paused = false;
                                setState(AppPlayerStateNearPaused);
                                if (autoplay_out_museum || (autoplay_headset_on && headset_on) || autoplay || auto_position > 0) play();
                            } else {
                                is_paused = true;
                                is_sensor_paused = true;
                                setState(AppPlayerStateNearPaused);
                            }
                        }
                    } else {
                        // Outside the museum, any autoplay flag, a connected headset with
                        // autoplay_headset_on, or a saved position starts playback at once.
                        if (autoplay_out_museum || (autoplay_headset_on && headset_on) || autoplay || auto_position > 0) play();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Any failure releases the player and clears audio_url, so that a later init
                    // with the same URL is not skipped as a duplicate.
                    if (mpPlayer != null) {
                        mpPlayer.release();
                        mpPlayer = null;
                    }
                    is_preparing = false;
                    audio_url = null;
                    setState(AppPlayerStateNone);
                }
            }
        }.start();
    }

    /**
     * Rebuilds the player for the same URL, for example after the headset is unplugged at 42000
     * ms: the new player seeks to 42000 and plays. internal_stop sends no listening report and
     * clears the URL, so the URL is put back afterwards.
     */
    private void reinit() {
        if (isPlaying() || isPaused()) {
            try {
                auto_position = mpPlayer.getCurrentPosition();
            } catch (Exception ex) {
                ex.printStackTrace();
                auto_position = -1;
            }
        }
        String url = audio_url;
        internal_stop();
        audio_url = url;
        autoplay = true;
        init();
    }

    private void play_if_can() {
        // Starts only a prepared player that was not paused explicitly and not paused by onPause.
        if (mpPlayer != null && is_prepared && !is_paused && !is_on_paused) {
            internal_play();
        }
    }

    public void play(String url, long audio_id, long item_id, long tour_item_id) {
        Log.e(TAG, "play(" + url + ")");
        autoplay = true;
        // While a prepare is running the request is ignored, and for the URL already loaded init
        // returns at once; in both cases only autoplay changes.
        if (!is_preparing) init(url, audio_id, item_id, tour_item_id);
    }

    public void play() {
        Log.e(TAG, "play()");
        // A player waiting for the ear cannot be started this way; the sensor path starts it.
        if (is_sensor_paused) {
            return;
        }
        Log.i(TAG, "play()");
        is_paused = false;
        is_focus_paused = false;
        autoplay = false;
        internal_play();
    }

    /**
     * Starts without checking any pause flags, then routes the sound and reports Played. A saved
     * position is sought once and then cleared so a later resume does not jump back.
     */
    private void internal_play() {
        if (mpPlayer != null) {
            if (!mpPlayer.isPlaying()) {
                mpPlayer.start();
                setSpeaker();
                setState(AppPlayerStatePlayed);
                if (auto_position > 0) {
                    mpPlayer.seekTo(auto_position);
                    auto_position = -1;
                }
            }
        }
    }

    public void pause() {
        if (mpPlayer != null) {
            if (mpPlayer.isPlaying()) {
                Log.e(TAG, "pause()");
                // Marks the pause as explicit, so neither onResume nor play_if_can restarts it.
                is_paused = true;
                internal_pause();
            }
        }
    }

    private void internal_pause() {
        if (mpPlayer != null) {
            if (mpPlayer.isPlaying()) {
                mpPlayer.pause();
                // The reported state tells a pause caused by moving from the ear apart from any
                // other pause.
                if(is_sensor_paused){
                    setState(AppPlayerStateNearPaused);
                }else {
                    setState(AppPlayerStatePaused);
                }
            }
        }
    }

    public void stop() {
        if (mpPlayer != null) {
            Log.i(TAG, "stop()");
            // Must run before internal_stop releases the player. For example, 30000 ms of 120000
            // ms gives 25.0. A player still preparing has no duration yet, and nothing was heard.
            float percentage = is_preparing ? 0 : (float) (mpPlayer.getCurrentPosition() * 100) / mpPlayer.getDuration();
            internal_stop();
            EventLog.sendItemAudioDuration(this, audio_id, item_id, tour_item_id, percentage);
        }
    }

    private void internal_stop() {
        if (mpPlayer != null) {
            // A player still preparing can't be stopped, only released; its prepare then fails
            // on the preparing thread, which ends quietly.
            if (!is_preparing) mpPlayer.stop();
            mpPlayer.release();
            mpPlayer = null;
            // Clears all per-track flags, releases the screen lock, returns to normal audio mode
            // and clears the URL, so the next init starts from scratch.
            is_paused = false;
            is_prepared = false;
            is_sensor_paused = false;
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
            audio_url = null;
            setState(AppPlayerStateNone);
        }
    }

    /**
     * Listeners can be called from the preparing thread as well as the main thread.
     */
    private void setState(int state) {
        this.state = state;
        if(stateListener != null){
            stateListener.appPlayerState(state);
        }
    }

    public int getState() {
        return state;
    }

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

    public void setPlayBySensor(boolean can_sensor_play) {
        this.can_sensor_play = can_sensor_play;
    }

    public void setSwitchToSpeakerAfterEar(boolean switch_to_speaker_after_ear) {
        this.switch_to_speaker_after_ear = switch_to_speaker_after_ear;
    }

    /**
     * Call only once a player exists; the listener goes on the current player, and a player
     * rebuilt by init or reinit does not get it.
     */
    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
        mpPlayer.setOnBufferingUpdateListener(listener);
    }

    public void setAppPlayerState(AppPlayerState stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * Returns 0 when there is no player; getDuration does the same.
     */
    public int getCurrentPosition() {
        return mpPlayer != null ? mpPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return mpPlayer != null ? mpPlayer.getDuration() : 0;
    }

    public void seekTo(int i) {
        if (mpPlayer != null)
            mpPlayer.seekTo(i);
    }

    public boolean isPrepared() {
        return mpPlayer != null && is_prepared;
    }

    public boolean isPlaying() {
        return mpPlayer != null && mpPlayer.isPlaying();
    }

    public boolean isNearPhone() {
        return near_phone;
    }

    public boolean isPaused() {
        // True for an explicit pause and for a sensor pause alike, as long as a player exists.
        return mpPlayer != null && (is_paused || is_sensor_paused);
    }

    public boolean isIsPreparing() {
        return is_preparing;
    }

    public interface AppPlayerState{
        void appPlayerState(int state);
    }


    /**
     * Hands out this instance directly, so it serves only clients running in the same process.
     */
    public class AudioPlayBinder extends Binder {
        public AudioPlayService getService() {
            return AudioPlayService.this;
        }
    }
}
