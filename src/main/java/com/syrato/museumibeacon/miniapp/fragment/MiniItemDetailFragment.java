/*
 * Shows one item's detail page: a parallax header image and title, a favorite toggle, the item's
 * description blocks as web views, horizontal lists of child items and categories, and action
 * buttons for audio, video, photos, map and sharing. The item summary arrives in the arguments,
 * and onViewCreated either reuses the loaded detail, reads it locally in offline mode, or requests
 * it through WSItems. When the detail arrives, itemDetailsResponse stores it and addContent builds
 * the rows and reveals buttons on the UI thread. When there is audio, an AppPlayer reports its
 * states to appPlayerState, while a repeating timer copies its position into the seek bar and time
 * labels.
 */
package com.syrato.museumibeacon.miniapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.MiniDetailsHeaderRowBinding;
import com.syrato.museumibeacon.databinding.MiniDetailsHorizontalListviewBinding;
import com.syrato.museumibeacon.databinding.MiniDetailsItemCellBinding;
import com.syrato.museumibeacon.databinding.MiniItemDetailFragmentBinding;
import com.syrato.museumibeacon.dialogs.MapDialog;
import com.syrato.museumibeacon.dialogs.PhoneToEarDialog;
import com.syrato.museumibeacon.effect.PicassoCallback;
import com.syrato.museumibeacon.entities.CategoryEntity;
import com.syrato.museumibeacon.entities.DescriptionEntity;
import com.syrato.museumibeacon.entities.ItemDetailEntity;
import com.syrato.museumibeacon.entities.ItemEntity;
import com.syrato.museumibeacon.entities.ItemInfoEntity;
import com.syrato.museumibeacon.entities.PhotoEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.fragments.ShareFragment;
import com.syrato.museumibeacon.fragments.items.PhotosGreedoGalleryFragment;
import com.syrato.museumibeacon.miniapp.adapters.ItemListHorizontalAdapter;
import com.syrato.museumibeacon.utils.AppPlayer;
import com.syrato.museumibeacon.utils.HtmlHelper;
import com.syrato.museumibeacon.utils.LocalWebViewClient;
import com.syrato.museumibeacon.ws.WSApp;
import com.syrato.museumibeacon.ws.WSBase;
import com.syrato.museumibeacon.ws.WSItems;
import com.syrato.museumibeacon.ws.WSSendFavoriteItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class MiniItemDetailFragment extends BaseFragment implements WSItems.WSItemDetailsResponse, AppPlayer.AppPlayerState {

    /**
     * Summary read from the arguments in onCreate; createContentView reads its name without a null
     * check, so the factories' argument must be present. Its id drives the detail request, the
     * offline read and the favorite calls.
     */
    private ItemInfoEntity item_info;
    /**
     * Null until the detail is read or received. It outlives the view, so a recreated view is
     * rebuilt in onViewCreated without a new request.
     */
    private ItemDetailEntity detail;
    private MiniItemDetailFragmentBinding binding;
    /**
     * Created only by initPlayer, when the detail has audio; the lifecycle and visibility code
     * null-checks it for items without audio.
     */
    private AppPlayer player;

    /**
     * At most one timer runs, because startAudioTimer cancels the old one before scheduling.
     */
    private Timer audioTimer = null;
    /**
     * Hint dialog shown while audio plays; dismissed on completion, on Played, and when the view
     * is destroyed.
     */
    private PhoneToEarDialog phone_to_ear_dialog = null;
    /**
     * Cached result of the last checkFavorite; changeFavorite reads it to pick whether to add or
     * remove.
     */
    private boolean favorite;



    public static MiniItemDetailFragment newInstance(ItemInfoEntity item_info) {
        Bundle args = new Bundle();
        args.putSerializable("Item_Entity_KEY", item_info);
        MiniItemDetailFragment fragment = new MiniItemDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Copies only id, name and image into an ItemInfoEntity, so both factories put the same type
     * under the same key and onCreate reads them the same way.
     */
    public static MiniItemDetailFragment newInstance(ItemEntity item) {
        ItemInfoEntity item_info = new ItemInfoEntity();
        item_info.setId(item.getId());
        item_info.setName(item.getName());
        item_info.setImage(item.getImage());
        Bundle args = new Bundle();
        args.putSerializable("Item_Entity_KEY", item_info);
        MiniItemDetailFragment fragment = new MiniItemDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Bundle args = getArguments();
            if (args.containsKey("Item_Entity_KEY")) {
                item_info = (ItemInfoEntity) args.getSerializable("Item_Entity_KEY");
            }
        }

        showHeader = false;
        showRowTitle = false;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container here, because the root is returned for the base class to
        // place.
        binding = DataBindingUtil.inflate(inflater, R.layout.mini_item_detail_fragment, container, false);

        binding.parallexContents.setImageViewToParallax(binding.headerImage);

        binding.title.setText(item_info.getName());

        // The header image loads only when the whole image → full → URL chain is present;
        // otherwise the layout's own header image stays.
        if (item_info.getImage() != null && item_info.getImage().getFull() != null && item_info.getImage().getFull().getUrl() != null) {
            binding.headerImage.setImageResource(item_info.getImage().getFull(), new PicassoCallback(binding.parallexContents));
        }

        binding.back.setOnClickListener(v -> back());

        // Audio and video buttons stay hidden until addContent finds matching content; photo, map
        // and share buttons are left in the layout's initial state.
        binding.audioButton.setVisibility(View.GONE);
        binding.videoButton.setVisibility(View.GONE);

        binding.favoriteButton.setOnClickListener(v -> {
            changeFavorite();
        });
        // Sets the heart icon from the stored favorite state as soon as the view exists, before
        // any detail is loaded.
        checkFavorite();

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A detail kept from an earlier view is reused; otherwise the offline read fills it at
        // once, or the request answers later in itemDetailsResponse.
        if (detail != null) {
            addContent();
        } else {
            if (WSBase.isOfflineMode())
                addContent(ItemDetailEntity.read(item_info.getId()));
            else
                new WSItems(getActivity(), item_info.getId(), this).async(getProgress());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the player and hint dialog, and stops the timer so its ticks stop writing into
        // the binding of a destroyed view.
        if (player != null)
            player.onDestroy();

        if (phone_to_ear_dialog != null) {
            phone_to_ear_dialog.dismiss();
            phone_to_ear_dialog = null;
        }

        stopAudioTimer();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Forces a new layout pass when this page becomes shown or hidden.
        if (getView() != null)
            getView().requestLayout();

        if (isVisibleToUser) {
            if (player != null) {
                runOnUiThread(() -> player.onResume());
                // The progress timer restarts only when the player reports paused.
                if (player.isPaused())
                    startAudioTimer();
            }
        } else {
            // Hiding the page stops the timer first and then pauses playback.
            stopAudioTimer();
            if (player != null)
                player.onPause();
        }
    }

    @Override
    public void itemDetailsResponse(ItemDetailEntity detail) {
        // The answer may arrive off the main thread, so views are only touched inside
        // runOnUiThread. A null answer still overwrites the stored detail and adds no rows.
        this.detail = detail;
        if (detail != null)
            runOnUiThread(() -> addContent());
    }

    private void addHeader(LinearLayout parent, int resIdheader) {
        // Attached to parent during inflation, so each header appears after whatever was added
        // before it.
        MiniDetailsHeaderRowBinding header = DataBindingUtil.inflate(getActivity().getLayoutInflater(), R.layout.mini_details_header_row, parent, true);
        header.headerText.setText(resIdheader);
    }

    private void addHeader(LinearLayout parent, String header) {
        MiniDetailsHeaderRowBinding header_binding = DataBindingUtil.inflate(getActivity().getLayoutInflater(), R.layout.mini_details_header_row, parent, true);
        header_binding.headerText.setText(header);
    }

    /**
     * Each text block gets its own WebView. The side margins are 10 dp turned into pixels: at
     * density 2.0 that is 20 px.
     */
    private void addWebView(LinearLayout parent, String text) {
        WebView webView = new WebView(getActivity());
        HtmlHelper.initVebView(webView);
        HtmlHelper.addTeamColor(webView, text);

        webView.setWebViewClient(new LocalWebViewClient());

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = params.rightMargin = (int) (10 * getResources().getDisplayMetrics().density);

        parent.addView(webView, params);
    }

    private void addContent(ItemDetailEntity detail) {
        this.detail = detail;
        addContent();
    }

    /**
     * Appends, in order: introduction header and main description, each named description section,
     * the child items list, the categories list. Then it shows the buttons that have content. The
     * container is not cleared, so each call on the same view adds another copy of the rows.
     */
    private void addContent() {
        LinearLayout parent = binding.detailContent;

        addHeader(parent, R.string.introduction);

        addWebView(parent, detail.getDescription());

        if (detail.getDescriptionsEntity() != null) {
            String header;
            for (int i = 0; i < detail.getDescriptionsEntity().size(); i++) {
                DescriptionEntity entity = detail.getDescriptionsEntity().get(i);
                header = entity.getName();
                addHeader(parent, header);
                addWebView(parent, entity.getDescription());
            }
        }

        if (detail.getChildren() != null && detail.getChildren().size() > 0) {
            addHeader(parent, R.string.want_to_learn_more);
            // This local binding shadows the fragment's field; inside this block it refers to the
            // list row only.
            MiniDetailsHorizontalListviewBinding binding = DataBindingUtil.inflate(getActivity().getLayoutInflater(), R.layout.mini_details_horizontal_listview, parent, true);
            LinearLayoutManager llm = new LinearLayoutManager(getActivity());
            llm.setOrientation(LinearLayoutManager.HORIZONTAL);
            binding.recyclerView.setLayoutManager(llm);

            // Tapping a child item opens another detail page for it through the ItemEntity
            // factory.
            ItemListHorizontalAdapter adapter = new ItemListHorizontalAdapter(getActivity().getLayoutInflater(), detail.getChildren(), item -> {
                addPage(MiniItemDetailFragment.newInstance(item));
            });
            binding.recyclerView.setAdapter(adapter);
        }

        if (detail.getCategories() != null && detail.getCategories().size() > 0) {
            addHeader(parent, R.string.you_might_also_like);

            MiniDetailsHorizontalListviewBinding binding = DataBindingUtil.inflate(getActivity().getLayoutInflater(), R.layout.mini_details_horizontal_listview, parent, true);
            LinearLayoutManager llm = new LinearLayoutManager(getActivity());
            llm.setOrientation(LinearLayoutManager.HORIZONTAL);
            binding.recyclerView.setLayoutManager(llm);

            CategoriesListAdapter adapter = new CategoriesListAdapter(getActivity().getLayoutInflater(), detail.getCategories());
            binding.recyclerView.setAdapter(adapter);
        }

        // The audio button toggles the panel. Each call makes a new player, and the panel opens on
        // its own when it was hidden.
        if (detail.getAudioEntity() != null) {
            binding.audioButton.setVisibility(View.VISIBLE);
            binding.audioButton.setOnClickListener(v -> showHiseAudio());

            initPlayer();
            binding.audioPlay.setOnClickListener(v -> playOrPause());

            if (binding.audioPanel.getVisibility() == View.GONE)
                showHiseAudio();

        }

        if (detail.getVideos() != null && detail.getVideos().size() > 0) {
            binding.videoButton.setVisibility(View.VISIBLE);
            binding.videoButton.setOnClickListener(v -> openVideo());
        }

        if (detail.getPhotos() != null && detail.getPhotos().size() > 0) {
            binding.photoButton.setVisibility(View.VISIBLE);
            binding.photoButton.setOnClickListener(v -> openPhotos());
        }

        // The map button needs a site section and a positive coordinate sum; for example x = 0, y
        // = 0 keeps it hidden, while x = 0, y = 5 shows it.
        if (detail.getSiteSectionEntity() != null && detail.getMap_x_dimension() + detail.getMap_y_dimension() > 0) {
            binding.mapButton.setVisibility(View.VISIBLE);
            binding.mapButton.setOnClickListener(v -> openMap());
        }

        if (detail != null && detail.getImage() != null) {
            binding.shareButton.setVisibility(View.VISIBLE);
            binding.shareButton.setOnClickListener(v -> share());
        }
    }

    void checkFavorite() {
        // Runs on the UI thread because it is also the callback of the favorite request, which may
        // finish elsewhere.
        runOnUiThread(() -> {
            favorite = WSSendFavoriteItem.isFavorite(item_info.getId());
            binding.favoriteButton.setImageResource(favorite ? R.drawable.item_heart : R.drawable.item_heart_outline);
        });
    }

    /**
     * Sends the opposite of the cached flag. Either way the callback rereads the state through
     * checkFavorite, whatever the result, so the icon follows the stored value rather than the
     * request outcome.
     */
    void changeFavorite() {
        if (favorite) {
            new WSSendFavoriteItem(getActivity(), false, item_info.getId(), (result, id, message) -> checkFavorite()).async(getProgress());
        } else {
            new WSSendFavoriteItem(getActivity(), true, item_info.getId(), (result, id, message) -> checkFavorite()).async(getProgress());

        }
    }


    /**
     * Toggles the audio panel. Hiding slides it 300 px down and showing slides it up from 300 px
     * below, both over 600 ms. Visibility is set before the animation starts.
     */
    void showHiseAudio(){
        if (binding.audioPanel.getVisibility() == View.VISIBLE) {
            binding.audioPanel.setVisibility(View.GONE);
            TranslateAnimation translate = new TranslateAnimation(0, 0, 0, 300);
            translate.setDuration(600);
            binding.audioPanel.startAnimation(translate);
        } else {
            binding.audioPanel.setVisibility(View.VISIBLE);
            TranslateAnimation translate = new TranslateAnimation(0, 0, 300, 0);
            translate.setDuration(600);
            binding.audioPanel.startAnimation(translate);
        }
    }

    /**
     * Configures a new player for playback outside the museum with autoplay enabled. The
     * speaker-after-ear option comes from the app parameter, and this fragment is registered for
     * state callbacks.
     */
    protected void initPlayer() {
        player = new AppPlayer(getActivity());
        player.setInMuseum(false);
        player.setSwitchToSpeakerAfterEar(WSApp.getBooleanParametr("switch_to_speaker_after_ear"));
        player.setAppPlayerState(this);
        player.setAutoplayHeadsetOn(true);
        player.setAutoplayOutMuseum(true);
        binding.audioProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The user's drag moves the audio: the bar's 0..1000 scale maps onto the track.
                if (fromUser && player.isPrepared()) player.seekTo((int) ((long) progress * player.getDuration() / 1000));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * A prepared player just toggles between play and pause. Otherwise the first tap loads the
     * track with the audio URL, audio id and item id, then starts the progress timer.
     */
    protected void playOrPause() {
        if (player.isPrepared()) {
            if (player.isPlaying())
                player.pause();
            else
                player.play();
        } else {
            if (detail.getAudioEntity() != null) {
                player.setAutoplayHeadsetOn(true);
                player.setAutoplayOutMuseum(true);

                player.init(detail.getAudioEntity().getAudio(), detail.getAudioEntity().getId(), detail.getId(), -1);
                startAudioTimer();
            }
        }
    }

    protected void startAudioTimer() {
        // Cancels any running timer first, so the null check below always passes and only one
        // timer ticks.
        stopAudioTimer();

        if (audioTimer == null) {
            audioTimer = new Timer();
            // First tick after 100 ms, then every 250 ms on the timer's own thread. Each tick
            // posts the view update to the UI thread.
            audioTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (getActivity() != null && player != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Values are written only while the player is prepared and playing
                                // or paused; any other state resets the bar and both labels to
                                // zero.
                                if (player != null && player.isPrepared() && (player.isPlaying() || player.isPaused())) {
                                    try {
                                        binding.audioProgress.setMax(1000);
                                        int current = player.getCurrentPosition();
                                        if (player.getDuration() > 0) {
                                            int duration_sec = player.getDuration() / 1000;
                                            binding.audioLength.setText(String.format(Locale.US,"%02d:%02d", duration_sec / 60, duration_sec % 60));

                                            // Scales position to the 0..1000 bar. For example,
                                            // 30000 ms of 120000 ms gives 250, and the labels read
                                            // 00:30 and 02:00. 1000L keeps the product in long.
                                            binding.audioProgress.setProgress((int) (1000L * current / player.getDuration()));

                                            current /= 1000;
                                            binding.audioTime.setText(String.format(Locale.US,"%02d:%02d", current / 60, current % 60));
                                        }
                                    } catch (Exception e) {
                                    }
                                } else {
                                    binding.audioProgress.setProgress(0);
                                    binding.audioTime.setText("00:00");
                                    binding.audioLength.setText("00:00");
                                }
                            }
                        });
                    }
                }
            }, 100, 250);
        }
    }

    /**
     * Cancel and clear together, so a later start builds a fresh Timer; a cancelled Timer cannot
     * be scheduled again.
     */
    private void stopAudioTimer() {
        if (audioTimer != null) {
            audioTimer.cancel();
            audioTimer = null;
        }
    }

    @Override
    public void appPlayerState(int state) {
        if (getActivity() != null)
            getActivity().runOnUiThread(() -> {
                switch (state) {
                    case AppPlayer.AppPlayerStateNone:
                    case AppPlayer.AppPlayerStatePrepared:
                    case AppPlayer.AppPlayerStatePaused:
                    case AppPlayer.AppPlayerStateCompletion:
                        binding.audioPlay.setImageResource(R.drawable.mini_icon_play);
                        binding.audioLoading.setVisibility(View.GONE);

                        if (state == AppPlayer.AppPlayerStateCompletion) {
                            if (phone_to_ear_dialog != null) {
                                phone_to_ear_dialog.dismiss();
                                phone_to_ear_dialog = null;
                            }
                        }
                        break;

                    case AppPlayer.AppPlayerStatePreparing:
                        binding.audioPlay.setImageResource(R.drawable.mini_icon_play);
                        binding.audioLoading.setVisibility(View.VISIBLE);
                        break;

                    case AppPlayer.AppPlayerStateNearPaused:
                        // Show the phone-to-ear hint only when playback is under way and not nearly finished
                        if (player.getCurrentPosition() > 0 && player.getCurrentPosition() < 0.95 * player.getDuration()) {
                            if (phone_to_ear_dialog != null)
                                phone_to_ear_dialog.dismiss();
                            phone_to_ear_dialog = new PhoneToEarDialog(getActivity());
                            phone_to_ear_dialog.show();
                        }
                        // The button keeps the pause icon in this state, the same as in Played.
                        binding.audioPlay.setImageResource(R.drawable.mini_icon_pause);
                        binding.audioLoading.setVisibility(View.GONE);
                        break;

                    case AppPlayer.AppPlayerStatePlayed:
                        if (phone_to_ear_dialog != null) {
                            phone_to_ear_dialog.dismiss();
                            phone_to_ear_dialog = null;
                        }
                        binding.audioPlay.setImageResource(R.drawable.mini_icon_pause);
                        binding.audioLoading.setVisibility(View.GONE);
                        break;
                }
            });
    }

    void openVideo() {
        // Hands the whole video list and the item id to the inherited playVideo.
        if (detail.getVideos() != null)
            playVideo(detail.getVideos(), detail.getId());
    }

    /**
     * The gallery lists the detail's photos first, then the main image last with an empty caption.
     * Without a detail, the gallery opens empty.
     */
    void openPhotos() {
        ArrayList<PhotoEntity> photos = new ArrayList<>();
        if (detail != null) {
            if (detail.getPhotos() != null)
                photos.addAll(detail.getPhotos());
            if (detail.getImage() != null)
                photos.add(new PhotoEntity(detail.getImage(), detail.getName(), ""));
        }
        addPage(PhotosGreedoGalleryFragment.newInstance(photos));
    }

    void openMap() {
        // Passes the site section with the item's x and y map position to the dialog, shown under
        // the child fragment manager.
        MapDialog dialog = new MapDialog(detail.getSiteSectionEntity(), detail.getMap_x_dimension(), detail.getMap_y_dimension());
        dialog.show(getChildFragmentManager(), "Map-Dialog");
    }

    void share() {
        // Sharing needs the image, because its full version is passed to the share page along with
        // id, name and description.
        if (detail != null && detail.getImage() != null)
            addPage(ShareFragment.newInstanceItem(detail.getId(), detail.getName(), detail.getDescription(), detail.getImage().getFull()));
    }

    /**
     * Inner, not static, so each row's click can call the fragment's addPage. A null category list
     * gives zero rows.
     */
    class CategoriesListAdapter extends RecyclerView.Adapter<CategoriesListAdapter.ViewHolder> {
        private List<CategoryEntity> tab;
        private LayoutInflater mLayoutInflater;

        public CategoriesListAdapter(LayoutInflater inflater, List<CategoryEntity> data) {
            mLayoutInflater = inflater;
            this.tab = data;
        }

        @Override
        public int getItemCount() {
            return tab != null ? tab.size() : 0;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MiniDetailsItemCellBinding binding = DataBindingUtil.inflate(mLayoutInflater, R.layout.mini_details_item_cell, parent, false);
            return new ViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Rows are numbered from 1: position 0 shows "1".
            holder.bind(tab.get(position), position + 1);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            MiniDetailsItemCellBinding binding;

            public ViewHolder(MiniDetailsItemCellBinding b) {
                super(b.getRoot());
                this.binding = b;
            }

            public void bind(CategoryEntity entity, int pos) {

                // Rows are reused, so a category without a photo must clear the image, or it would
                // keep the image of an earlier row.
                if (entity.getDefault_photo() != null)
                    binding.imageItem.setImageResource(entity.getDefault_photo());
                else
                    binding.imageItem.clear();

                binding.name.setText(entity.getName());

                binding.num.setVisibility(View.VISIBLE);
                binding.num.setText(String.valueOf(pos));
                // Tapping a category opens its catalog page.
                itemView.setOnClickListener(v -> addPage(MiniCatalogFragment.newInstance(entity)));
            }
        }
    }
}
