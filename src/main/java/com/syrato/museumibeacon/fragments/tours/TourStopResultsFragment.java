/*
 * Shows the outcome of one tour stop: with a chosen answer it marks it right or wrong, records the
 * visit through PointsHelper and may report it to the web service; without one it marks the stop
 * visited with 1. createContentView picks the image, text and buttons from the arguments read in
 * onCreate. When the chosen answer has audio, the fragment binds to AudioPlayService between
 * onStart and onStop and gets player state changes through appPlayerState. It also runs a 250 ms
 * Timer that refreshes a 0–1000 seek bar and two time labels. Try again pops one page, and next
 * step returns to the stop list.
 */
package com.syrato.museumibeacon.fragments.tours;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.databinding.DataBindingUtil;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.FragmentTourStopResultBinding;
import com.syrato.museumibeacon.dialogs.PhoneToEarDialog;
import com.syrato.museumibeacon.entities.ResourceEntity;
import com.syrato.museumibeacon.entities.TourStepAnswerEntity;
import com.syrato.museumibeacon.services.AudioPlayService;
import com.syrato.museumibeacon.utils.HtmlHelper;
import com.syrato.museumibeacon.utils.PointsHelper;
import com.syrato.museumibeacon.ws.WSTourGuidesResults;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class TourStopResultsFragment extends TourStopBaseFragment implements AudioPlayService.AppPlayerState {

    private FragmentTourStopResultBinding binding;

    private TourItemPackage item;
    /**
     * True only with the three-argument newInstance; it selects the answer branch in
     * createContentView.
     */
    private boolean is_result = false;
    private boolean is_correct = false;
    /**
     * -1 means no answer was passed; any index outside the answers list is handled the same way as
     * no answer.
     */
    private int answer_pos = -1;
    /**
     * Set only when answer_pos is a valid index in result mode; the service connection checks it
     * for null before auto-playing.
     */
    private TourStepAnswerEntity answer;


    /**
     * Set in onServiceConnected and cleared only in onServiceDisconnected; unbinding in onStop
     * leaves it set.
     */
    private AudioPlayService player;
    private boolean mBound = false;
    /**
     * Null whenever no refresh is running; stopAudioTimer resets it so startAudioTimer can build a
     * new Timer, since a cancelled Timer cannot be scheduled again.
     */
    private Timer audioTimer = null;
    /**
     * Created on the near-paused state and dismissed on played, on completion or in onDestroy.
     */
    private PhoneToEarDialog phone_to_ear_dialog = null;

    /**
     * Opens the page without an answer, so createContentView records the stop as visited with 1
     * and hides try again.
     */
    public static TourStopResultsFragment newInstance(TourItemPackage item) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("item", item);
        bundle.putSerializable("result", false);
        TourStopResultsFragment fragment = new TourStopResultsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * answer_pos indexes item.getItem().getAnswers(); is_correct decides the stored score (1 or
     * -1) and whether try again shows.
     */
    public static TourStopResultsFragment newInstance(TourItemPackage item, boolean is_correct, int answer_pos) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("item", item);
        bundle.putSerializable("result", true);
        bundle.putSerializable("correct", is_correct);
        bundle.putSerializable("answer_pos", answer_pos);
        TourStopResultsFragment fragment = new TourStopResultsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            if (getArguments().containsKey("item"))
                item = (TourItemPackage) getArguments().getSerializable("item");
            // Missing keys read as false, so a bundle without "result" falls back to the plain
            // page.
            is_result = getArguments().containsKey("result") && getArguments().getBoolean("result");
            is_correct = getArguments().containsKey("correct") && getArguments().getBoolean("correct");
            if (getArguments().containsKey("answer_pos"))
                answer_pos = getArguments().getInt("answer_pos");
        }
        setTitle(item != null ? item.getItem().getItem().getName() : "Result Page");
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup view, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tour_stop_result, view, false);
        // Default body text; it is replaced below by the answer's results text when that is
        // non-empty.
        String text = item.getItem().getItem().getDescription();

        if (is_result) {
            // Example: with two answers, answer_pos 2 fails the bound check, so the else branch
            // shows the item image and records the visit with 1, without try again.
            if (item.getItem().getAnswers() != null && answer_pos >= 0 && (answer_pos < item.getItem().getAnswers().size())) {
                answer = item.getItem().getAnswers().get(answer_pos);

                // Image order: the answer image, else the square item image; a full item image,
                // when present, is then set over either of them.
                if (!ResourceEntity.isEmpty(answer.getImage())) {
                    binding.itemImage.setImageResource(answer.getImage());
                } else if (item.getItem().getItem().getImage() != null && !ResourceEntity.isEmpty(item.getItem().getItem().getImage().getSquare())) {
                    binding.itemImage.setImageResource(item.getItem().getItem().getImage().getSquare());
                }
                if (item.getItem().getItem().getImage() != null && !ResourceEntity.isEmpty(item.getItem().getItem().getImage().getFull())) {
                    binding.itemImage.setImageResource(item.getItem().getItem().getImage().getFull());
                }
                binding.resultInfo.setText(is_correct ? R.string.correct_i : R.string.incorrect_i);
                binding.answerIcon.setImageResource(is_correct ? R.drawable.result_correct : R.drawable.result_incorrect);
                if (answer.getResults_text() != null && answer.getResults_text().length() > 0)
                    text = answer.getResults_text();

                if (answer.getAudio() != null) {
                    initAudio();
                }

                binding.answer.setText(HtmlHelper.fromHtmlTrimed(answer.getAnswer_text()));
                binding.answer.setVisibility(View.VISIBLE);

                binding.tryAgain.setVisibility(is_correct ? View.GONE : View.VISIBLE);
                // The result is sent only when setTourItemVisited returns true; the session id
                // ties it to this tour and guide pair.
                if (PointsHelper.setTourItemVisited(item.getItem().getTour_id(), item.getGuideId(), item.getItem().getId(), is_correct ? 1 : -1)) {
                    String session_id = PointsHelper.getTourSession(item.getTourId(), item.getGuideId());
                    new WSTourGuidesResults(getActivity(), session_id, item.getTourId(), item.getGuideId(), item.getItem().getId(), is_correct, answer.getId(), "result",
                            null).async();
                }
            } else {
                if (item.getItem().getItem().getImage() != null && !ResourceEntity.isEmpty(item.getItem().getItem().getImage().getSquare())) {
                    binding.itemImage.setImageResource(item.getItem().getItem().getImage().getSquare());
                }
                if (item.getItem().getItem().getImage() != null && !ResourceEntity.isEmpty(item.getItem().getItem().getImage().getFull())) {
                    binding.itemImage.setImageResource(item.getItem().getItem().getImage().getFull());
                }
                binding.tryAgain.setVisibility(View.GONE);
                // Without a valid answer the stop still counts as visited with 1.
                PointsHelper.setTourItemVisited(item.getItem().getTour_id(), item.getGuideId(), item.getItem().getId(), 1);
            }
        } else {
            if (item.getItem().getItem().getImage() != null && !ResourceEntity.isEmpty(item.getItem().getItem().getImage().getSquare())) {
                binding.itemImage.setImageResource(item.getItem().getItem().getImage().getSquare());
            }
            if (item.getItem().getItem().getImage() != null && !ResourceEntity.isEmpty(item.getItem().getItem().getImage().getFull())) {
                binding.itemImage.setImageResource(item.getItem().getItem().getImage().getFull());
            }
            binding.tryAgain.setVisibility(View.GONE);
            PointsHelper.setTourItemVisited(item.getItem().getTour_id(), item.getGuideId(), item.getItem().getId(), 1);
        }


        // The web view is set up only when there is text to show; otherwise followText keeps its
        // layout visibility.
        if (text.length() > 0) {
            HtmlHelper.initVebView(binding.followText);
            HtmlHelper.addWithColor(binding.followText, text, Color.BLACK);
            binding.followText.setVisibility(View.VISIBLE);
        }

        // goBack pops one page; nextStep returns to the stop list.
        binding.tryAgain.setOnClickListener(view1 -> goBack());
        binding.nextStep.setOnClickListener(view1 -> nextStep());

        return binding.getRoot();
    }


    @Override
    public void onStart() {
        super.onStart();


        // BIND_AUTO_CREATE creates the service if needed; the connection callback comes later on
        // the main thread, so player is still null while createContentView runs.
        Intent playerIntent = new Intent(getActivity(), AudioPlayService.class);
        getActivity().bindService(playerIntent, connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Matches the bind in onStart; player is not cleared here, only mBound.
        getActivity().unbindService(connection);
        mBound = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The timer stops while paused and is restarted in onResume only once a player has
        // connected.
        stopAudioTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        setBackClass(TourStopsFragment.class);
        if (player != null)
            startAudioTimer();
    }

    @Override
    public void onDestroy() {
        // Cancels the background timer and closes the ear dialog so neither outlives the fragment.
        stopAudioTimer();
        if (phone_to_ear_dialog != null) {
            phone_to_ear_dialog.dismiss();
            phone_to_ear_dialog = null;
        }
        super.onDestroy();
    }

    private ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            // Bound to AudioPlayService, cast the IBinder and get the service instance
            AudioPlayService.AudioPlayBinder binder = (AudioPlayService.AudioPlayBinder) service;
            player = binder.getService();

            mBound = true;

            // Registering the listener before any playback call lets the first state changes
            // already update this page's button and loader.
            player.setAppPlayerState(TourStopResultsFragment.this);
            player.setInMuseum(false);
            player.setPlayBySensor(false);
            player.setAutoplay(true);
            // The answer's audio starts once the service is bound; initAudio runs before that.
            if (answer != null && answer.getAudio() != null && !player.isPrepared())
                playAudio();
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // Clears the listener so the service stops calling into this fragment, then drops the
            // reference that the timer and seek bar test.
            player.setAppPlayerState(null);
            mBound = false;
            player = null;
        }
    };


    private void goBack() {
        getFragmentManager().popBackStackImmediate();
    }

    private void nextStep() {
        // With flags 0 this pops every entry above the one named after TourStopsFragment and
        // leaves that entry on top; if no such entry exists, nothing is popped.
        getFragmentManager().popBackStackImmediate(TourStopsFragment.class.getName(), 0);
    }


    private void initAudio() {
        // Only wires the controls; playback itself starts in playAudio, either from the button or
        // from onServiceConnected.
        binding.audioPanel.setVisibility(View.VISIBLE);
        binding.audioPlay.setOnClickListener(view -> {
            playAudio();
        });
        binding.audioProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops refreshes while dragging so the timer does not move the thumb back under
                // the finger.
                stopAudioTimer();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeking needs a prepared player that is playing or paused; otherwise the drag is
                // dropped, but the timer restarts either way.
                if (player != null && player.isPrepared() && (player.isPlaying() || player.isPaused())) {
                    // Maps 0–1000 progress to milliseconds, e.g. progress 250 on a 200000 ms track
                    // gives 50000. The long cast stops progress times duration from overflowing
                    // int on tracks longer than about 2147 seconds.
                    int pos = (int) (((long) seekBar.getProgress() * player.getDuration()) / 1000);
                    Log.i("seekTo", seekBar.getProgress() + "  " + player.getDuration() + "  " + pos);
                    player.seekTo(pos);
                }
                restartAudioTimer();
            }
        });
    }

    /**
     * A prepared player toggles between pause and play; otherwise the answer's audio is loaded
     * with autoplay on and the progress timer starts.
     */
    private void playAudio() {
        if (player.isPrepared()) {
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.play();
            }
        } else if (item != null && answer.getAudio() != null) {
            player.setAutoplay(true);
            player.init(answer.getAudio().getAudio(), answer.getAudio().getId(), item.getItem().getItem_id(), item.getItem().getId());
            startAudioTimer();
        }
    }

    @Override
    public void appPlayerState(int state) {
        // The service may call from another thread, so UI changes are posted to the main thread,
        // and none are made once the fragment has no activity.
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                switch (state) {
                    case AudioPlayService.AppPlayerStateNone:
                    case AudioPlayService.AppPlayerStatePrepared:
                        binding.audioPlay.setImageResource(R.drawable.play);
                        binding.audioLoading.setVisibility(View.GONE);
                        break;
                    case AudioPlayService.AppPlayerStatePreparing:
                        binding.audioPlay.setImageResource(R.drawable.play);
                        binding.audioLoading.setVisibility(View.VISIBLE);
                        break;
                    case AudioPlayService.AppPlayerStatePlayed:
                        // Once playback runs, any ear dialog is closed.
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

                    // Near paused opens a new ear dialog, first closing any earlier one; the
                    // button keeps the pause icon.
                    case AudioPlayService.AppPlayerStateNearPaused:
                        if (phone_to_ear_dialog != null)
                            phone_to_ear_dialog.dismiss();
                        phone_to_ear_dialog = new PhoneToEarDialog(getActivity());
                        phone_to_ear_dialog.show();
                        binding.audioPlay.setImageResource(R.drawable.pause);
                        binding.audioLoading.setVisibility(View.GONE);
                        break;
                    case AudioPlayService.AppPlayerStateCompletion:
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
    }


    private void startAudioTimer() {
        // Any running timer is cancelled first, so audioTimer is always null at the check below
        // and each call leaves exactly one timer.
        stopAudioTimer();

        if (audioTimer == null) {
            this.audioTimer = new Timer();
            // Runs on the Timer's own thread after 100 ms and then every 250 ms; view updates are
            // posted to the UI thread.
            this.audioTimer.schedule(new TimerTask() {
                                         @Override
                                         public void run() {
                                             if (getActivity() != null && player != null)
                                                 getActivity().runOnUiThread(new Runnable() {
                                                     public void run() {
                                                         if (player != null && player.isPrepared() && (player.isPlaying() || player.isPaused())) {
                                                             try {
                                                                 // Progress uses a 0–1000 scale; e.g. position 30000
                                                                 // ms of 120000 ms gives 250, a length label of 02:00
                                                                 // and a time label of 00:30.
                                                                 binding.audioProgress.setMax(1000);
                                                                 int position = player.getCurrentPosition();

                                                                 // A zero or negative duration leaves the bar and
                                                                 // labels unchanged.
                                                                 if (player.getDuration() > 0) {
                                                                     int seconds = player.getDuration() / 1000;
                                                                     binding.audioLength.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
                                                                     binding.audioProgress.setProgress((int) (((long) position * 1000) / player.getDuration()));

                                                                     seconds = position / 1000;
                                                                     binding.audioTime.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
                                                                 }
                                                             } catch (Exception e) {
                                                             }
                                                         } else {
                                                             // When nothing is playing or paused, the bar and
                                                             // both labels fall back to zero.
                                                             if (binding != null) {
                                                                 if (binding.audioProgress != null)
                                                                     binding.audioProgress.setProgress(0);
                                                                 if (binding.audioTime != null)
                                                                     binding.audioTime.setText("00:00");
                                                                 if (binding.audioLength != null)
                                                                     binding.audioLength.setText("00:00");
                                                             }

                                                         }
                                                     }
                                                 });
                                         }
                                     },
                    100, 250);
        }
    }

    private void stopAudioTimer() {
        // Calling this with no timer does nothing; nulling the field lets startAudioTimer create a
        // fresh Timer.
        if (audioTimer != null) {
            audioTimer.cancel();
            audioTimer = null;
        }
    }

    private void restartAudioTimer() {
        stopAudioTimer();
        startAudioTimer();
    }
}
