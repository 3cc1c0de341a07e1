/*
 * Shows one tour stop's instruction as an audio, video, text or AR section, chosen by the item's
 * instruction type, then moves on to the question or results page. While started, the fragment
 * binds to AudioPlayService and registers itself as its state listener, so the play/pause icon,
 * loading spinner and phone-to-ear dialog follow the service's callbacks. A repeating timer runs
 * while the fragment is resumed and a player has been obtained. It polls the service every 250 ms
 * to move the seek bar and time labels. The seek bar listener halts that timer during a drag and
 * seeks on release.
 */
package com.syrato.museumibeacon.fragments.tours;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.databinding.DataBindingUtil;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.FragmentTourStopLearnBinding;
import com.syrato.museumibeacon.dialogs.PhoneToEarDialog;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.services.AudioPlayService;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Learn page
 */


public class TourStopLearnFragment extends TourStopBaseFragment implements AudioPlayService.AppPlayerState {
    /**
     * Inflated in createContentView; the state callbacks and the timer's UI updates write through
     * it.
     */
    private FragmentTourStopLearnBinding binding;

    /**
     * True only for a non-null item whose instruction type is non-empty. The overview page uses
     * this to decide whether this page comes next.
     */
    public static boolean canShow(TourItemPackage item) {
        return item != null && item.getItem().getInstruction_type() != null && item.getItem().getInstruction_type().length() > 0;
    }

    /**
     * For the "ar" type no fragment is built: AR is launched from the given fragment and null is
     * returned, so a caller passing the result to addPage gets null. Any other type gets a new
     * fragment with the item serialized under "item".
     */
    public static BaseFragment newInstance(BaseFragment fragment, TourItemPackage item) {
        if ("ar".contentEquals(item.getItem().getInstruction_type())) {
            startAR(fragment, item.getItem().getUnity_scene_number(), item.getItem().getItem_id());
            return null;
        } else {
            Bundle args = new Bundle();
            args.putSerializable("item", item);
            TourStopLearnFragment fragobj = new TourStopLearnFragment();
            fragobj.setArguments(args);
            return fragobj;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The item comes back from the arguments, so it is also restored when the system recreates
        // the fragment.
        if (getArguments() != null && getArguments().containsKey("item"))
            item = (TourItemPackage) getArguments().getSerializable("item");

        // Falls back to the "Learn" title when there is no item or the item has no name.
        if (item != null && item.getItem().getItem().getName() != null)
            setTitle(item.getItem().getItem().getName());
        else
            setTitle("Learn");
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_tour_stop_learn, container, false);

        // Each of the four type blocks shows its own section only when the type matches and hides
        // it otherwise, so an unrecognised type leaves all four sections hidden.
        if (item != null) {
            if ("audio".contentEquals(item.getItem().getInstruction_type())) {
                // The image is replaced only when a non-empty URL exists; otherwise the layout's
                // default image stays.
                if (item.getItem().getInstruction_image() != null && item.getItem().getInstruction_image().getUrl().length() > 0) {
                    binding.audioImage.setImageResource(item.getItem().getInstruction_image());
                    binding.audioImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
                // The seek bar listener is attached first; tapping play then either toggles
                // playback or initializes the service through playAudio.
                initAudio();
                binding.audioPlay.setOnClickListener(v -> playAudio());

                binding.audioContent.setVisibility(View.VISIBLE);
            } else {
                binding.audioContent.setVisibility(View.GONE);
            }

            if ("video".contentEquals(item.getItem().getInstruction_type())) {
                if (item.getItem().getInstruction_video() != null && item.getItem().getInstruction_video().getImage() != null
                        && item.getItem().getInstruction_video().getImage().getUrl().length() > 0) {
                    binding.videoImage.setImageResource(item.getItem().getInstruction_video().getImage());
                }
                binding.videoContent.setOnClickListener(c -> playVideo());
                binding.videoContent.setVisibility(View.VISIBLE);
            } else {
                binding.videoContent.setVisibility(View.GONE);
            }

            if ("text".contentEquals(item.getItem().getInstruction_type())) {
                if (item.getItem().getInstruction_text() != null && item.getItem().getInstruction_text().length() > 0) {
                    binding.instructionText.setText(item.getItem().getInstruction_text());
                }
                binding.textContent.setVisibility(View.VISIBLE);
            } else {
                binding.textContent.setVisibility(View.GONE);
            }

            if ("ar".contentEquals(item.getItem().getInstruction_type())) {
                binding.arImage.setCenterCrop(true);
                binding.arImage.setRawResource(R.raw.ar_full);
                binding.arImage.setVisibility(View.VISIBLE);
                binding.arContent.setVisibility(View.VISIBLE);
                // Clears the inherited showRowTitle flag, which only the AR section does.
                showRowTitle = false;
            } else {
                binding.arContent.setVisibility(View.GONE);
            }
        }

        binding.nextStep.setOnClickListener(c -> nextStep());

        return binding.getRoot();
    }

    /**
     * Set when the service connects and cleared on disconnect; onStop unbinds but keeps this
     * reference.
     */
    private AudioPlayService player;
    private boolean mBound = false;
    /**
     * Null whenever no progress timer is scheduled; startAudioTimer and stopAudioTimer keep this
     * true.
     */
    private Timer audioTimer = null;

    @Override
    public void onStart() {
        // BIND_AUTO_CREATE creates the service if it isn't running; the connection callback later
        // fills in player.
        super.onStart();
        Intent intent = new Intent(getActivity(), AudioPlayService.class);
        getActivity().bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The listener is detached before unbinding so the service stops calling back into a
        // stopped fragment.
        if (player != null)
            player.setAppPlayerState(null);
        getActivity().unbindService(connection);
        mBound = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Progress polling happens only while resumed.
        stopAudioTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts polling only if a player was already obtained; otherwise playAudio starts the
        // timer after init.
        if (player != null)
            startAudioTimer();
    }

    @Override
    public void onDestroy() {
        stopAudioTimer();
        // The dialog is dismissed here so it doesn't outlive the fragment's window.
        if (phone_to_ear_dialog != null) {
            phone_to_ear_dialog.dismiss();
            phone_to_ear_dialog = null;
        }
        super.onDestroy();
    }

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            AudioPlayService.AudioPlayBinder b = (AudioPlayService.AudioPlayBinder) binder;
            player = b.getService();
            mBound = true;
            // Registers this fragment for state callbacks and sets the service's in-museum and
            // play-by-sensor flags to false for this page.
            player.setAppPlayerState(TourStopLearnFragment.this);
            player.setInMuseum(false);
            player.setPlayBySensor(false);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            player.setAppPlayerState(null);
            mBound = false;
            player = null;
        }
    };

    private void playVideo() {
        playVideo(item.getItem().getInstruction_video(), item.getItem().getItem_id());
    }

    private void initAudio() {
        binding.audioProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stopping the timer keeps the periodic update from moving the thumb while the
                // user drags it.
                stopAudioTimer();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (player != null && player.isPrepared() && (player.isPlaying() || player.isPaused())) {
                    // Progress runs from 0 to 1000 and maps linearly onto the duration. For
                    // example, progress 250 with duration 200000 seeks to 50000. The seek applies
                    // while playing or paused, and the timer restarts either way.
                    int pos = (int) ((long) seekBar.getProgress() * player.getDuration() / 1000);
                    Log.i("seekTo", seekBar.getProgress() + "  " + player.getDuration() + "  " + pos);
                    player.seekTo(pos);
                }
                // The timer is restarted whether or not a seek happened, so polling resumes after
                // every drag.
                restartAudioTimer();
            }
        });
    }

    /**
     * Does nothing until the service has connected. A prepared player is toggled between pause and
     * play. Otherwise the player is initialized with the audio, its id, the item id and the item's
     * own id, and polling starts.
     */
    private void playAudio() {
        if (player == null)
            return;
        if (player.isPrepared()) {
            if (player.isPlaying())
                player.pause();
            else
                player.play();
        } else {
            if (item != null && item.getItem().getInstruction_audio() != null) {
                // Both autoplay flags are set before init, so they are in place when the service
                // prepares the new audio.
                player.setAutoplayHeadsetOn(true);
                player.setAutoplayOutMuseum(true);
                player.init(
                        item.getItem().getInstruction_audio().getAudio(),
                        item.getItem().getInstruction_audio().getId(),
                        item.getItem().getItem_id(),
                        item.getItem().getId());
                startAudioTimer();
            }
        }
    }

    private PhoneToEarDialog phone_to_ear_dialog = null;

    /**
     * May be called off the UI thread, so the view work is posted to it; calls arriving while
     * detached are dropped. Only the played state shows the pause icon, and only preparing shows
     * the spinner.
     */
    @Override
    public void appPlayerState(int state) {
        if (getActivity() == null)
            return;
        getActivity().runOnUiThread(() -> {
            switch (state) {
                case AudioPlayService.AppPlayerStateNone:
                    binding.audioPlay.setImageResource(R.drawable.play);
                    binding.audioLoading.setVisibility(View.GONE);
                    break;
                case AudioPlayService.AppPlayerStatePreparing:
                    binding.audioPlay.setImageResource(R.drawable.play);
                    binding.audioLoading.setVisibility(View.VISIBLE);
                    break;
                case AudioPlayService.AppPlayerStatePrepared:
                    binding.audioPlay.setImageResource(R.drawable.play);
                    binding.audioLoading.setVisibility(View.GONE);
                    break;
                case AudioPlayService.AppPlayerStatePlayed:
                    if (phone_to_ear_dialog != null) {
                        phone_to_ear_dialog.dismiss();
                        phone_to_ear_dialog = null;
                    }
                    binding.audioPlay.setImageResource(R.drawable.pause);
                    binding.audioLoading.setVisibility(View.GONE);
                    break;
                case AudioPlayService.AppPlayerStatePaused:
                    binding.audioPlay.setImageResource(R.drawable.play);
                    binding.audioLoading.setVisibility(View.GONE);
                    break;
                case AudioPlayService.AppPlayerStateNearPaused:
                    // Any open dialog is closed before a new one is shown, so at most one
                    // phone-to-ear dialog is tracked.
                    if (phone_to_ear_dialog != null)
                        phone_to_ear_dialog.dismiss();
                    phone_to_ear_dialog = new PhoneToEarDialog(getActivity());
                    phone_to_ear_dialog.show();
                    binding.audioPlay.setImageResource(R.drawable.play);
                    binding.audioLoading.setVisibility(View.GONE);
                    break;
                case AudioPlayService.AppPlayerStateCompletion:
                    // Completion, like the played state, closes and forgets the dialog; the paused
                    // state leaves it open.
                    if (phone_to_ear_dialog != null) {
                        phone_to_ear_dialog.dismiss();
                        phone_to_ear_dialog = null;
                    }
                    binding.audioPlay.setImageResource(R.drawable.play);
                    binding.audioLoading.setVisibility(View.GONE);
                    break;
            }
        });
    }

    /**
     * Any running timer is cancelled first, so the null check below always passes and at most one
     * timer exists. The task starts after 100 ms and repeats every 250 ms on the timer's own
     * thread, then hops to the UI thread.
     */
    private void startAudioTimer() {
        stopAudioTimer();
        if (audioTimer == null) {
            audioTimer = new Timer();
            audioTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Skips the tick when the fragment is detached or no player is set.
                    if (getActivity() == null || player == null) return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // With a playing or paused player the bar uses a 0–1000 scale. For
                            // example, position 45000 of duration 180000 gives progress 250,
                            // length "03:00" and time "00:45". In any other state the bar and both
                            // labels reset to zero.
                            if (player != null && player.isPrepared() && (player.isPlaying() || player.isPaused())) {
                                try {
                                    binding.audioProgress.setMax(1000);
                                    int pos = player.getCurrentPosition();
                                    // The positive-duration check avoids dividing by zero before
                                    // the media length is known; the long cast keeps pos * 1000
                                    // from overflowing int for long audio.
                                    if (player.getDuration() > 0) {
                                        int length = player.getDuration() / 1000;
                                        binding.audioLength.setText(String.format(Locale.US, "%02d:%02d", length / 60, length % 60));
                                        binding.audioProgress.setProgress((int) ((long) pos * 1000 / player.getDuration()));
                                        pos /= 1000;
                                        binding.audioTime.setText(String.format(Locale.US, "%02d:%02d", pos / 60, pos % 60));
                                    }
                                } catch (Exception e) {
                                    // nothing
                                }
                            } else if (binding != null) {
                                if(binding.audioProgress != null) binding.audioProgress.setProgress(0);
                                if(binding.audioTime != null) binding.audioTime.setText("00:00");
                                if(binding.audioLength != null) binding.audioLength.setText("00:00");
                            }
                        }
                    });
                }
            }, 100, 250);
        }
    }

    private void stopAudioTimer() {
        // Cancelling and clearing the field lets a later startAudioTimer schedule a fresh timer.
        if (audioTimer != null) {
            audioTimer.cancel();
            audioTimer = null;
        }
    }

    private void restartAudioTimer() {
        stopAudioTimer();
        startAudioTimer();
    }

    /**
     * For AR, this page is left with back() and AR is started in its place. Otherwise the question
     * page follows when it has content, and the results page when it doesn't.
     */
    private void nextStep() {
        if ("ar".contentEquals(item.getItem().getInstruction_type())) {
            back();
            startAR(this, item.getItem().getUnity_scene_number(), item.getItem().getItem_id());
        } else if (TourStopQuestionFragment.canShow(item)) {
            addPage(TourStopQuestionFragment.newInstance(item));
        } else {
            addPage(TourStopResultsFragment.newInstance(item));
        }
    }
}
