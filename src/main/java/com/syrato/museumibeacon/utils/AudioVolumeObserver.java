/*
 * Reports changes in one audio stream's volume to a listener. register builds a content observer
 * that records the stream's current volume as a baseline and subscribes it to the system settings
 * URI. Each settings change then rereads the volume and calls the listener only when it differs
 * from the last value seen. unregister detaches the observer, and setCurrentVolume runs the same
 * check on demand.
 */
package com.syrato.museumibeacon.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

public class AudioVolumeObserver {

    // to get the new audio value
    private final AudioManager mAudioManager;

    // content observer for volume change
    private AudioVolumeContentObserver mAudioVolumeContentObserver;
    private final Context mContext;


    public AudioVolumeObserver(Context context) {
        mContext = context;
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
    }



    /**
     * When the audio stream volume changes, the listener's onAudioVolumeChanged() is called.
     * @param handler the handler for creating a content observer (needs looper)
     * @param type the audio stream type to watch
     */
    public void register(Handler handler, int type, OnAudioVolumeChangedListener listener) {
        Log.i("AppPlayer", "register "+type);
        mAudioVolumeContentObserver = new AudioVolumeContentObserver(handler, mAudioManager, type, listener);
        // Descendants are included, so a change anywhere under the system settings tree triggers
        // onChange; the volume comparison in the observer filters out unrelated settings.
        mContext.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, mAudioVolumeContentObserver);
    }

    public void unregister() {
        if (mAudioVolumeContentObserver!=null) {
            mContext.getContentResolver().unregisterContentObserver(mAudioVolumeContentObserver);
            // Clearing the field makes repeated unregister calls harmless and turns
            // setCurrentVolume into a no-op until the next register.
            mAudioVolumeContentObserver = null;
        }
    }

    public static class AudioVolumeContentObserver extends ContentObserver {

        private final AudioManager mAudioManager;
        private final int mAudioStreamType;
        private final OnAudioVolumeChangedListener mListener;

        private int mLastVolume;

        public AudioVolumeContentObserver(Handler handler, AudioManager audioManager, int type, OnAudioVolumeChangedListener listener) {
            super(handler);
            mAudioManager = audioManager;
            mAudioStreamType = type;
            mListener = listener;
            // Taken at construction as the baseline, so the listener fires only once the volume
            // moves away from this value.
            mLastVolume = mAudioManager.getStreamVolume(mAudioStreamType);
        }

        @Override
        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            onChange(selfChange);
        }

        @Override
        public void onChange(boolean selfChange) {
            if (mAudioManager!=null && mListener!=null) {
                int max = mAudioManager.getStreamMaxVolume(mAudioStreamType);
                int currentVolume = mAudioManager.getStreamVolume(mAudioStreamType);
                // Example: the last value is 5 and an unrelated setting changes, so the volume
                // still reads 5 and nothing fires; a volume key then raises it to 6, so
                // mLastVolume becomes 6 and the listener gets (6, max).
                if (currentVolume!=mLastVolume) {
                    mLastVolume = currentVolume;
                    mListener.onAudioVolumeChanged(currentVolume, max);
                }
            }
        }
    }
    public void setCurrentVolume() {
        if (mAudioVolumeContentObserver!=null) {
            // Forces the comparison now instead of waiting for a settings notification; the
            // listener still fires only if the volume differs from the last value seen.
            mAudioVolumeContentObserver.onChange(true);
        }
    }

    public interface OnAudioVolumeChangedListener {
        void onAudioVolumeChanged(int currentVolume, int maxVolume);
    }

}
