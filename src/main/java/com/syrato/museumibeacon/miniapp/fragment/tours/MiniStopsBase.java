/*
 * Serves as the base for tour step fragments that each play one audio clip through AppPlayer.
 * Subclasses call initPlayer while building their view and assign the protected widget fields.
 * playOrPause loads the audio on the first tap and then toggles play and pause. A Timer mirrors
 * position and duration into the seek bar and time labels on the UI thread. appPlayerState
 * switches the play icon, the loading spinner and the phone-to-ear dialog for each reported state.
 * Visibility hints resume or pause the player and timer, and destroying the view releases all
 * three.
 */
package com.syrato.museumibeacon.miniapp.fragment.tours;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.dialogs.PhoneToEarDialog;
import com.syrato.museumibeacon.entities.AudioEntity;
import com.syrato.museumibeacon.utils.AppPlayer;
import com.syrato.museumibeacon.widgets.TintableImageView;
import com.syrato.museumibeacon.widgets.TypefacedTextView;
import com.syrato.museumibeacon.ws.WSApp;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class MiniStopsBase extends Fragment implements AppPlayer.AppPlayerState {

    /**
     * Only logs. The subclasses inflate the real view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        Log.e("MiniInfoStop", "onCreateView " + this.toString());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Releases the player, cancels the timer and dismisses any dialog, so none of them outlives
     * the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (player != null)
            player.onDestroy();

        stopAudioTimer();

        if (phone_to_ear_dialog != null) {
            phone_to_ear_dialog.dismiss();
            phone_to_ear_dialog = null;
        }
    }

    /**
     * Called when the page becomes visible or hidden. On show, the player is resumed, and the
     * timer restarts only if the player reports itself paused. On hide, the timer stops before the
     * player pauses.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if(getView() != null) {
            getView().requestLayout();
        }

        if (isVisibleToUser) {
            if (player != null) {

                if (getActivity() != null)
                    getActivity().runOnUiThread(() -> {
                        player.onResume();
                    });

                if (player.isPaused()) {
                    startAudioTimer();
                }

            }
        } else {

            stopAudioTimer();
            if (player != null) {
                player.onPause();
            }
        }
        Log.e("MiniInfoStop", "setUserVisibleHint " + isVisibleToUser + "  " + this.toString());
    }

    /**
     * Subclasses must assign these widgets in onCreateView. The timer and the state callback
     * dereference them.
     */
    protected TintableImageView audioPlay;
    protected ProgressBar audioLoading;
    protected TypefacedTextView audioLength;
    protected TypefacedTextView audioTime;
    protected SeekBar audioProgress;
    /**
     * Null until initPlayer runs. playOrPause uses it without a null check, so initPlayer must
     * come first.
     */
    private AppPlayer player;
    protected AudioEntity audio_entity;
    protected int item_id, tour_item_id;

    /**
     * Stores the audio and ids for the later init call and configures the player without loading
     * anything. It sets out-of-museum mode, autoplay with a headset and outside the museum, and
     * the speaker switch from the server parameter "switch_to_speaker_after_ear".
     */
    protected void initPlayer(AudioEntity entity, int item_id, int tour_item_id) {
        audio_entity = entity;
        this.tour_item_id = tour_item_id;
        this.item_id = item_id;

        player = new AppPlayer(getActivity());
        player.setInMuseum(false);
        player.setSwitchToSpeakerAfterEar(WSApp.getBooleanParametr("switch_to_speaker_after_ear"));
        player.setAppPlayerState(this);
        player.setAutoplayHeadsetOn(true);
        player.setAutoplayOutMuseum(true);

    }

    /**
     * If the player is prepared, this toggles between play and pause. Otherwise it loads the
     * stored audio with its ids and starts the progress timer; with no audio entity it does
     * nothing.
     */
    protected void playOrPause() {
        if (player.isPrepared()) {
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.play();
            }
        } else if (audio_entity != null) {
            player.setAutoplayHeadsetOn(true);
            player.setAutoplayOutMuseum(true);
            player.init(audio_entity.getAudio(), audio_entity.getId(), item_id, tour_item_id);
            startAudioTimer();
        }
    }

    /**
     * Null whenever no timer is running. startAudioTimer and stopAudioTimer keep at most one
     * alive.
     */
    private Timer audioTimer = null;

    /**
     * Stops any running timer first, then schedules the first tick after 100 ms and further ticks
     * every 250 ms. Timer runs its ticks on its own background thread, so widget updates are
     * posted to the UI thread.
     */
    protected void startAudioTimer() {

        stopAudioTimer();
        if (audioTimer == null) {
            audioTimer = new Timer();
            audioTimer.schedule(new TimerTask() {

                @Override
                public void run() {

                    if (getActivity() != null && player != null)
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // For example, with a duration of 185000 ms and a position of
                                // 61500 ms, the length reads "03:05", the progress is
                                // 61500*1000/185000 = 332 of 1000, and the time reads "01:01". The
                                // 1000L keeps the multiplication in long, because position*1000
                                // overflows int beyond about 2147483 ms.
                                if (player != null && player.isPrepared()
                                        && (player.isPlaying() || player.isPaused())) {
                                    // Any exception from the player or the widgets is swallowed,
                                    // and the next tick tries again.
                                    try {
                                        audioProgress.setMax(1000);
                                        int currentDuration = player
                                                .getCurrentPosition();
                                        if (player.getDuration() > 0) {
                                            int dd = player.getDuration() / 1000;
                                            audioLength
                                                    .setText(String.format(
                                                            Locale.US, "%02d:%02d",
                                                            dd / 60, dd % 60));

                                            audioProgress
                                                    .setProgress((int) ((currentDuration * 1000L)
                                                            / player.getDuration()));

                                            dd = currentDuration / 1000;
                                            audioTime.setText(String.format(
                                                    Locale.US, "%02d:%02d", dd / 60, dd % 60));
                                        }
                                    } catch (Exception ignored) {
                                    }
                                } else {
                                    // Shows zeros when the player is unprepared, or is neither
                                    // playing nor paused.
                                    if (audioProgress != null)
                                        audioProgress.setProgress(0);
                                    if (audioTime != null)
                                        audioTime.setText("00:00");
                                    if (audioLength != null)
                                        audioLength.setText("00:00");
                                }
                            }
                        });
                }
            }, 100, 250);
        }
    }

    /**
     * Clears the field so the next startAudioTimer creates a fresh Timer, since a cancelled Timer
     * cannot be scheduled again.
     */
    private void stopAudioTimer() {
        if (audioTimer != null) {
            audioTimer.cancel();
            audioTimer = null;
        }
    }

    /**
     * The state handling runs on the UI thread and is skipped entirely once the fragment is
     * detached.
     */
    @Override
    public void appPlayerState(int state) {

        if (getActivity() != null)
            getActivity().runOnUiThread(() -> {
                // state codes are reported by AppPlayer
                switch (state) {
                    case AppPlayer.AppPlayerStateNone:
                        audioPlay.setImageResource(R.drawable.mini_icon_play);
                        audioLoading.setVisibility(View.GONE);
                        break;
                    case AppPlayer.AppPlayerStatePreparing:
                        audioPlay.setImageResource(R.drawable.mini_icon_play);
                        audioLoading.setVisibility(View.VISIBLE);
                        break;
                    case AppPlayer.AppPlayerStatePrepared:
                        audioPlay.setImageResource(R.drawable.mini_icon_play);
                        audioLoading.setVisibility(View.GONE);
                        break;
                    case AppPlayer.AppPlayerStatePlayed:
                        // When playback starts, any phone-to-ear dialog is dismissed.
                        if (phone_to_ear_dialog != null) {
                            phone_to_ear_dialog.dismiss();
                            phone_to_ear_dialog = null;
                        }

                        audioPlay
                                .setImageResource(R.drawable.mini_icon_pause);
                        audioLoading.setVisibility(View.GONE);
                        break;
                    case AppPlayer.AppPlayerStatePaused:
                        audioPlay.setImageResource(R.drawable.mini_icon_play);
                        audioLoading.setVisibility(View.GONE);
                        break;
                    // The dialog appears only when the position is past zero and below 95% of the
                    // duration; for example, with 200000 ms that means below 190000 ms. Any
                    // earlier dialog is dismissed first, so at most one is showing, and the icon
                    // stays on pause.
                    case AppPlayer.AppPlayerStateNearPaused:
                        if (player.getCurrentPosition() > 0
                                && player.getCurrentPosition() < player
                                .getDuration() * 0.95) {
                            if (phone_to_ear_dialog != null)
                                phone_to_ear_dialog.dismiss();
                            phone_to_ear_dialog = new PhoneToEarDialog(getActivity());
                            phone_to_ear_dialog.show();
                        }
                        audioPlay.setImageResource(R.drawable.mini_icon_pause);
                        audioLoading.setVisibility(View.GONE);
                        break;
                    case AppPlayer.AppPlayerStateCompletion:
                        if (phone_to_ear_dialog != null) {
                            phone_to_ear_dialog.dismiss();
                            phone_to_ear_dialog = null;
                        }

                        audioPlay.setImageResource(R.drawable.mini_icon_play);
                        audioLoading.setVisibility(View.GONE);
                        break;
                }
            });
    }

    /**
     * At most one dialog is held. It is cleared on the played and completion states and when the
     * view is destroyed.
     */
    protected PhoneToEarDialog phone_to_ear_dialog = null;
}
