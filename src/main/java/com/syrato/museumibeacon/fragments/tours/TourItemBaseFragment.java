/*
 * Presents a tour as a row of screens in a ScreenScroller with prev, next and finish buttons, and
 * connects each screen's audio controls to a bound AudioPlayService. Subclasses supply the adapter
 * through getAdapter and describe screens as VHolder subclasses. When the scroller reports a new
 * position through nextScreen, bindAudio stops the player and swaps in that screen's holder,
 * entity and item, which playOrPause then uses to start or toggle playback. The service reports
 * back through appPlayerState, while a 250 ms timer refreshes the seek bar and time labels. The
 * service is bound from onStart to onStop, the timer runs from onResume to onPause, and the
 * scroller state saved in onPause is restored in onViewCreated.
 */
package com.syrato.museumibeacon.fragments.tours;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.FragmentTourBinding;
import com.syrato.museumibeacon.dialogs.PhoneToEarDialog;
import com.syrato.museumibeacon.entities.AudioEntity;
import com.syrato.museumibeacon.entities.PhotoEntity;
import com.syrato.museumibeacon.entities.TourEntity;
import com.syrato.museumibeacon.entities.TourItemEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.fragments.infos.panorama.PanoramaDetailFragment;
import com.syrato.museumibeacon.fragments.items.GalleryPhotoFragment;
import com.syrato.museumibeacon.services.AudioPlayService;
import com.syrato.museumibeacon.widgets.ResImageView;
import com.syrato.museumibeacon.widgets.ScreenScroller;
import com.syrato.museumibeacon.widgets.TintableImageView;
import com.syrato.museumibeacon.widgets.TypefacedTextView;
import com.syrato.museumibeacon.ws.WSApp;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Base fragment for a tour; it does nothing useful alone, because getAdapter returns null until a
 * subclass overrides it.
 */
public class TourItemBaseFragment extends BaseFragment implements View.OnClickListener, AudioPlayService.AppPlayerState, ScreenScroller.OnScreenScrollerListener, AudioManager.OnAudioFocusChangeListener {

    /**
     * Set only in onPause, so it is null on first creation and holds the last saved scroller state
     * when the view is rebuilt for the same fragment instance.
     */
    private Bundle scrollState;
    /**
     * Number of tour items, or 0 when the entity has no item list.
     */
    protected int entity_size;
    protected TourEntity entity;
    protected FragmentTourBinding binding;
    /**
     * The holder, entity and item below are always set together by bindAudio; audio_holder is null
     * whenever the current screen has nothing playable.
     */
    private AudioHolder audio_holder;
    private AudioEntity audio_entity;
    private TourItemEntity audio_item;

    /**
     * Null until onServiceConnected runs; playOrPause and onAudioFocusChange use it directly, so
     * they need the connection to exist first.
     */
    private AudioPlayService player;
    private boolean mBound = false;
    /**
     * Hides the phone-to-ear instruction 5 seconds after it is shown; null when no hide is
     * pending.
     */
    private Timer showPhoneToEarTimer = null;
    private PhoneToEarDialog phone_to_ear_dialog = null;
    /**
     * Drives the progress refresh; null while stopped, which startAudioTimer relies on to create a
     * new one.
     */
    private Timer audioTimer = null;

    /**
     * Height left for the map once the 250 dp panel and a 95 dp image are taken from the scroller
     * height; computed in the first layout pass.
     */
    private int map_size;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null){
            entity = (TourEntity) bundle.getSerializable("Tour_entity");
            // The entity comes from the "Tour_entity" argument; without arguments both entity and
            // entity_size keep their defaults.
            entity_size = entity.getTourItemEntities() != null ? entity.getTourItemEntities().size() : 0;
        }
        showRowTitle = false;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tour, container, false);
        binding.next.setOnClickListener(TourItemBaseFragment.this);
        binding.prev.setOnClickListener(TourItemBaseFragment.this);
        binding.finish.setOnClickListener(TourItemBaseFragment.this);
        // Initial button state matches position 0: only next is visible, and nextScreen and
        // onViewCreated adjust it later.
        binding.start.setVisibility(View.GONE);
        binding.prev.setVisibility(View.GONE);
        binding.finish.setVisibility(View.GONE);
        binding.prevNextPanel.setVisibility(View.VISIBLE);
        binding.screenScroller.deleteViewAfrerLeft(true);
        binding.screenScroller.setOnScreenSwipperListener(TourItemBaseFragment.this);
        // The adapter comes from getAdapter, which subclasses override to supply the tour screens.
        binding.screenScroller.setAdapter(TourItemBaseFragment.this.getAdapter(inflater));
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The scroller height is known only after layout, so sizes are computed in a global layout
        // listener rather than here.
        binding.screenScroller.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(getActivity() != null){
                    int panel_size = binding.screenScroller.getHeight();
                    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                    // Example at density 2 with a 1200 px scroller: min_panel_size is 500,
                    // min_image_size is 190, so map_size is 1200 - 500 - 190 = 510.
                    int min_panel_size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, displayMetrics);
                    int min_image_size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 95, displayMetrics);

                    TourItemBaseFragment.this.map_size = panel_size - min_panel_size - min_image_size;

                    // Collapsed, the scroller uses its full height; the expand offset leaves the
                    // 250 dp panel visible, 700 px in the example above.
                    binding.screenScroller.setCollapseSize(panel_size);

                    binding.screenScroller.setExpandOffset(panel_size - min_panel_size);
                    binding.screenScroller.notifyDataSetInvalidate();
                    // Removed only after a pass with an attached activity, so a pass without one
                    // is retried on the next layout.
                    binding.screenScroller.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        if(scrollState != null){
            binding.screenScroller.restoreInstanceState(scrollState);
            // The saved index is 0-based; adding 1 gives the count of screens up to it, so saved
            // position 4 with 5 items gives 5, which is not below 5, and finish replaces next.
            int position = scrollState.getInt("screenScroller_position", 0);
            if(position > 0){
                position += 1;
                if(position < binding.screenScroller.getAdapter().getItemCount()){
                    binding.next.setVisibility(View.VISIBLE);
                    binding.finish.setVisibility(View.GONE);
                }
                else{
                    binding.next.setVisibility(View.GONE);
                    binding.finish.setVisibility(View.VISIBLE);
                }
                binding.prev.setVisibility(View.VISIBLE);
                // The prev/next panel stays hidden when the scroller was saved in its expanded
                // state.
                binding.prevNextPanel.setVisibility(scrollState.getBoolean("screenScroller_expanded") ? View.GONE : View.VISIBLE);
            }
            else {
                // Position 0, or a missing key, restores the first-screen layout.
                binding.prev.setVisibility(View.GONE);
                binding.next.setVisibility(View.VISIBLE);
                binding.prevNextPanel.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Receives the service binder; once connected, the player is configured and this fragment
     * becomes its state listener.
     */
    private ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The binder is cast to AudioPlayService.AudioPlayBinder, so the service must return
            // that type from onBind.
            AudioPlayService.AudioPlayBinder audioBinder = (AudioPlayService.AudioPlayBinder) binder;
            player = audioBinder.getService();
            mBound = true;
            // Museum mode and the speaker switch setting are passed before any playback starts
            // from this fragment.
            player.setInMuseum(TourItemBaseFragment.this.onMuseum());
            player.setSwitchToSpeakerAfterEar(WSApp.getBooleanParametr("switch_to_speaker_after_ear"));
            player.setAppPlayerState(TourItemBaseFragment.this);
            player.setAutoplayHeadsetOn(true);
            player.setAutoplayOutMuseum(true);
            player.setPlayBySensor(true);

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The listener is detached before the reference is dropped, so the service stops
            // reporting to this fragment.
            player.setAppPlayerState(null);
            mBound = false;
            player = null;
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // bind to Service
        Intent intent = new Intent(getActivity(), AudioPlayService.class);
        // Bound on each start; BIND_AUTO_CREATE creates the service if it is not running.
        getActivity().bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onStop() {
        super.onStop();
        //Unbind from service
        getActivity().unbindService(connection);
        mBound = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The timer is stopped before the scroller state is saved, so no progress updates run
        // while paused.
        stopAudioTimer();
        scrollState = new Bundle();
        // A fresh Bundle each pause, read back by onViewCreated if the view is recreated.
        binding.screenScroller.onSaveInstanceState(scrollState);
    }

    @Override
    public void onResume() {
        super.onResume();
        startAudioTimer();
    }

    @Override
    public void onDestroy() {
        // The timer and any open phone-to-ear dialog are released before the fragment goes away.
        stopAudioTimer();
        if (phone_to_ear_dialog != null) {
            phone_to_ear_dialog.dismiss();
            phone_to_ear_dialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Start and next both advance one screen.
            case R.id.start:
            case R.id.next:
                binding.screenScroller.moveToNext();
                break;

            case R.id.prev:
                binding.screenScroller.moveToPrev();
                break;

            case R.id.finish:
                // Finish leaves the tour through the inherited back method.
                back();
                break;

            default:
                break;
        }
    }

    @Override
    public void nextScreen(int position) {
        // Only VHolder screens carry audio; any other holder, or none, goes to bindAudio with
        // nulls, which stops the player and clears the current audio.
        ScreenScroller.ViewHolder holder = binding.screenScroller.getHolderByPosition(position);
        if(holder != null){
            if(holder != null && holder instanceof VHolder){
                VHolder holder2 = (VHolder) holder;
                bindAudio(holder2.getAudioHolder(), holder2.getAudioEntity(), holder2.getItem());
            }
            else bindAudio(null, null, null);
        }
        else bindAudio(null, null, null);
        // The first page hides prev, shows next and hides finish. On the last page, where
        // position + 1 == count, next is swapped for finish.
        if(position == 0){
            hideByAlpha(binding.prev);
            showByAlpha(binding.next);
            hideByAlpha(binding.finish);
        }
        else {
            showByAlpha(binding.prev);
            if((position + 1) == binding.screenScroller.getAdapter().getItemCount()){
                hideByAlpha(binding.next);
                showByAlpha(binding.finish);
            }
            else {
                showByAlpha(binding.next);
                hideByAlpha(binding.finish);
            }
        }
    }

    /**
     * Base for the scroller screens: a subclass sets item, fills the audio holder views, and
     * overrides bind and getAudioEntity.
     */
    abstract class VHolder extends ScreenScroller.ViewHolder{
        public VHolder(View itemView) {
            super(itemView);
        }

        /**
         * Created empty; its views must be assigned before bindAudio, which sets a listener on
         * audioProgress.
         */
        protected AudioHolder audio_holder = new AudioHolder();
        protected TourItemEntity item;

        public AudioHolder getAudioHolder() {
            return audio_holder;
        }

        public TourItemEntity getItem() {
            return item;
        }

        /**
         * No-op by default; subclasses fill the screen for the given item.
         */
        public void bind(int blok_position, TourItemEntity item){}

        /**
         * Returning null marks a screen without audio, so bindAudio clears the current audio for
         * it.
         */
        public AudioEntity getAudioEntity() {
            return null;
        }
    }

    /**
     * Groups the player controls of one screen; bindAudio and the timer write to these views.
     */
    class AudioHolder {
        public TintableImageView audioPlay;
        public TypefacedTextView audioLength;
        public TypefacedTextView audioTime;
        public SeekBar audioProgress;
        public ProgressBar audioLoading;
    }

    /**
     * Shows a list of photos; tapping one opens a panorama page for 360 photos or a gallery page
     * otherwise.
     */
    class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> implements View.OnClickListener {
        private ArrayList<PhotoEntity> tab;
        private LayoutInflater inflater;


        public ImageAdapter(LayoutInflater inflater, ArrayList<PhotoEntity> tab) {
            this.inflater = inflater;
            this.tab = tab;
        }

        @Override
        public int getItemCount() {
            // A null list shows an empty grid instead of failing.
            return tab != null ? tab.size() : 0;
        }

        @NonNull
        @Override
        public ImageAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            // One listener serves every cell; the tapped photo is read back from the view tag set
            // in bind.
            View v = inflater.inflate(R.layout.tout_grid_image_cell, viewGroup, false);
            v.setOnClickListener(this);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull ImageAdapter.ViewHolder viewHolder, int position) {
            viewHolder.bind(position, tab.get(position));
        }

        @Override
        public void onClick(View v) {
            // The centre of the tapped cell on screen is passed to addPage as the origin of the
            // new page.
            if(v.getTag() != null && v.getTag() instanceof PhotoEntity){
                PhotoEntity photo = (PhotoEntity) v.getTag();
                Rect rect = new Rect();
                v.getGlobalVisibleRect(rect);
                if(photo.is360())  TourItemBaseFragment.this.addPage(PanoramaDetailFragment.newInstance(photo), rect.centerX(), rect.centerY());
                else TourItemBaseFragment.this.addPage(GalleryPhotoFragment.newInstance(photo), rect.centerX(), rect.centerY());
            }
        }

        class ViewHolder extends RecyclerView.ViewHolder{
            ResImageView image;

            ViewHolder(@NonNull View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.image);
                image.requestLayout();
            }

            public void bind(int position, PhotoEntity photoEntity) {
                // The tag links the cell to its photo for onClick, and is replaced when the cell
                // is rebound to another photo.
                itemView.setTag(photoEntity);
                image.setImageResource(photoEntity.getImage().getSquare());
            }
        }
    }

    /**
     * A prepared player is toggled between play and pause; otherwise the bound audio is loaded
     * with its entity and item ids.
     */
    protected void playOrPause() {
        if (player.isPrepared()) {
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.play();
            }
        } else {
            // Nothing is loaded when the current screen has no audio bound.
            if (audio_item == null || audio_entity == null) return;
            player.setAutoplayHeadsetOn(true);
            player.setAutoplayOutMuseum(true);
            player.init(audio_entity.getAudio(), audio_entity.getId(), audio_item.getItem_id(), audio_item.getId());
            // The timer starts here so the labels follow the newly loaded audio.
            startAudioTimer();
        }
    }

    @Override
    public void appPlayerState(int state) {
        if (getActivity() != null) {
            // Views are only changed on the UI thread, so each state change is posted there first.
            // A screen without audio has no holder: the stop of an earlier audio changes nothing.
            getActivity().runOnUiThread(() -> {
                if (audio_holder == null) return;
                switch (state) {
                    case AudioPlayService.AppPlayerStateNone:
                    case AudioPlayService.AppPlayerStatePrepared:
                    case AudioPlayService.AppPlayerStatePaused:
                        audio_holder.audioPlay.setImageResource(R.drawable.play);
                        audio_holder.audioLoading.setVisibility(View.GONE);
                        break;

                    case AudioPlayService.AppPlayerStatePreparing:
                        audio_holder.audioPlay.setImageResource(R.drawable.play);
                        audio_holder.audioLoading.setVisibility(View.VISIBLE);
                        break;

                    case AudioPlayService.AppPlayerStatePlayed:
                        if (phone_to_ear_dialog != null) {
                            phone_to_ear_dialog.dismiss();
                            phone_to_ear_dialog = null;
                        }
                        hidePhoneToEarInstruction();
                        audio_holder.audioPlay.setImageResource(R.drawable.pause);
                        audio_holder.audioLoading.setVisibility(View.GONE);
                        break;

                    case AudioPlayService.AppPlayerStateCompletion:
                        if (phone_to_ear_dialog != null) {
                            phone_to_ear_dialog.dismiss();
                            phone_to_ear_dialog = null;
                        }
                        audio_holder.audioPlay.setImageResource(R.drawable.play);
                        audio_holder.audioLoading.setVisibility(View.GONE);
                        break;

                    case AudioPlayService.AppPlayerStateNearPaused:
                        // Example with a duration of 200000 ms: the limit is 190000, so at 150000
                        // the dialog opens, while at 0 or 195000 the on-screen instruction is
                        // shown instead.
                        if (player.getCurrentPosition() > 0 && player.getCurrentPosition() < player.getDuration() * 0.95) {
                            // An open dialog is dismissed first, so only one is kept in
                            // phone_to_ear_dialog.
                            if (phone_to_ear_dialog != null)
                                phone_to_ear_dialog.dismiss();
                            phone_to_ear_dialog = new PhoneToEarDialog(getActivity());
                            phone_to_ear_dialog.show();
                        } else {
                            showPhoneToEarInstruction();
                        }
                        // In both branches the icon stays on pause and loading is hidden.
                        audio_holder.audioPlay.setImageResource(R.drawable.pause);
                        audio_holder.audioLoading.setVisibility(View.GONE);
                        break;

                    default:
                        break;
                }
            });
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (focusChange <= 0) //FOCUS_LOSS and all of its derivatives
            player.pause();
        else //FOCUS_GAIN
            player.play();
    }

    private void showPhoneToEarInstruction() {
        // Shown only in the museum and with no headset connected.
        if (onMuseum() && !player.isHeadsetOn()) {
            Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.tours_phone_to_ear_show);
            binding.phoneToEarOval.startAnimation(anim);
            binding.phoneToEarOval.setVisibility(View.VISIBLE);
            // Any earlier hide timer is cancelled so only one is pending.
            if (showPhoneToEarTimer != null) showPhoneToEarTimer.cancel();
            showPhoneToEarTimer = new Timer();
            // First run after 5000 ms; hidePhoneToEarInstruction cancels this timer, so the 50000
            // ms repeat does not fire after that run.
            showPhoneToEarTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    hidePhoneToEarInstruction();
                }
            }, 5000, 50000);

            // The close button hides the instruction early and cancels the pending timer.
            binding.phoneToEarClose.setOnClickListener(v -> hidePhoneToEarInstruction());
        }
    }

    private void hidePhoneToEarInstruction() {
        if (showPhoneToEarTimer != null) showPhoneToEarTimer.cancel();
        showPhoneToEarTimer = null;
        // Called from timer threads as well, so the view change is posted to the UI thread; an
        // already hidden instruction is not animated again.
        if (getActivity() != null && binding.phoneToEarOval.getVisibility() == View.VISIBLE)
            getActivity().runOnUiThread(() -> {
                Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.tours_phone_to_ear_hide);
                binding.phoneToEarOval.startAnimation(anim);
                binding.phoneToEarOval.setVisibility(View.GONE);
            });
    }

    /**
     * Switches the current audio to a new screen: stops playback, resets the old screen's icon,
     * then keeps the new values only if all three are usable.
     */
    protected void bindAudio(AudioHolder audio_holder, AudioEntity audio_entity, TourItemEntity audio_item) {
        // Stopping first means a screen change never leaves the previous audio playing.
        if (player != null) player.stop();
        if (this.audio_holder != null && this.audio_holder.audioPlay != null)
            this.audio_holder.audioPlay.setImageResource(R.drawable.play);
        this.audio_holder = audio_holder;
        this.audio_entity = audio_entity;
        this.audio_item = audio_item;
        // Any missing part, including an entity without audio, clears the holder so state updates
        // ignore this screen.
        if (audio_holder == null || audio_entity == null || audio_entity.getAudio() == null || audio_item == null) {
            this.audio_holder = null;
            hidePhoneToEarInstruction();
            return;
        }
        this.audio_holder.audioProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Automatic updates stop while the user drags, so the timer does not move the
                // thumb under the finger.
                stopAudioTimer();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (player != null && player.isPrepared() && (player.isPlaying() || player.isPaused())) {
                    // Progress is on a 0 to 1000 scale: 500 with a 180000 ms duration seeks to
                    // 90000 ms; the long cast keeps 1000 times a long duration from overflowing
                    // int.
                    int seek = (int) (((long) seekBar.getProgress() * player.getDuration()) / 1000);
                    Log.i("seekTo", seekBar.getProgress() + "  " + player.getDuration() + "  " + seek);
                    player.seekTo(seek);
                }
                // Restarts the timer stopped in onStartTrackingTouch.
                restartAudioTimer();
            }
        });
    }

    /**
     * Stops any running timer first, so only one refresh timer exists; it first runs after 100 ms,
     * then every 250 ms.
     */
    protected void startAudioTimer() {
        stopAudioTimer();
        if (audioTimer == null) {
            audioTimer = new Timer();
            audioTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Checked on the timer thread before posting, and the player is checked again
                    // on the UI thread because it may have been disconnected meanwhile.
                    if (getActivity() == null || player == null) return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (player != null && player.isPrepared() && (player.isPlaying() || player.isPaused())) {
                                try {
                                    // The 0 to 1000 scale matches the seek calculation in
                                    // bindAudio.
                                    audio_holder.audioProgress.setMax(1000);
                                    int current_time = player.getCurrentPosition();
                                    // A zero duration skips the update to avoid division by zero.
                                    if (player.getDuration() > 0) {
                                        // Example with a duration of 185000 ms and position 92500:
                                        // the length is 185 s, shown as "03:05"; progress is 500;
                                        // time is 92 s, shown as "01:32".
                                        int limit = player.getDuration() / 1000;
                                        audio_holder.audioLength.setText(String.format(Locale.US, "%02d:%02d", (limit / 60), (limit % 60)));
                                        audio_holder.audioProgress.setProgress((int) (((long) current_time * 1000) / player.getDuration()));
                                        int parsedTime = current_time / 1000;
                                        audio_holder.audioTime.setText(String.format(Locale.US, "%02d:%02d", (parsedTime / 60), (parsedTime % 60)));
                                    }
                                } catch (Exception e) {
                                }
                            } else {
                                // When nothing is playing or paused, the controls are reset to
                                // zero, if a holder is bound.
                                if (audio_holder != null) {
                                    if (audio_holder.audioProgress != null) audio_holder.audioProgress.setProgress(0);
                                    if (audio_holder.audioTime != null) audio_holder.audioTime.setText("00:00");
                                    if (audio_holder.audioLength != null) audio_holder.audioLength.setText("00:00");
                                }
                            }
                        }
                    });
                }
            }, 100, 250);
        }
    }

    /**
     * Cancelling also discards the Timer, so startAudioTimer creates a new one.
     */
    private void stopAudioTimer() {
        if (audioTimer != null) {
            audioTimer.cancel();
            audioTimer = null;
        }
    }

    private void restartAudioTimer(){
        stopAudioTimer();
        startAudioTimer();
    }

    /**
     * Returns null here; subclasses supply the adapter that builds the tour screens.
     */
    protected ScreenScroller.Adapter getAdapter(LayoutInflater inflater) {
        return null;
    }
}
