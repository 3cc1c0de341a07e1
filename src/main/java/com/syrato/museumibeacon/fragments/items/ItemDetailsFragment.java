/*
 * Shows one museum item's detail screen. It loads the item and its videos by id from the web
 * services, or reuses an item already held, then fills the image, name, action buttons, map,
 * attribute icons and a sliding description panel. Audio comes from AudioPlayService, which is
 * bound in onStart and unbound in onStop; a repeating timer copies the player's position into the
 * seek bar and remaining-time label. Web-service callbacks store their results in fields and then
 * refresh the views. One onClick switch handles button ids and falls back to the clicked view's
 * tag to open related pages.
 */
package com.syrato.museumibeacon.fragments.items;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.FragmentItemDetailsBinding;
import com.syrato.museumibeacon.dialogs.PhoneToEarDialog;
import com.syrato.museumibeacon.dialogs.TutorialDialog;
import com.syrato.museumibeacon.entities.AppVideoEntity;
import com.syrato.museumibeacon.entities.AttributeEntity;
import com.syrato.museumibeacon.entities.CategoryEntity;
import com.syrato.museumibeacon.entities.ItemDetailEntity;
import com.syrato.museumibeacon.entities.ItemEntity;
import com.syrato.museumibeacon.entities.ItemInfoEntity;
import com.syrato.museumibeacon.entities.ItemMapLocationEntity;
import com.syrato.museumibeacon.entities.LocationEntity;
import com.syrato.museumibeacon.entities.PhotoEntity;
import com.syrato.museumibeacon.entities.PuzzleEntity;
import com.syrato.museumibeacon.entities.ResourceEntity;
import com.syrato.museumibeacon.entities.TriviaDetailEntity;
import com.syrato.museumibeacon.entities.TutorialEntity;
import com.syrato.museumibeacon.fragments.BasePurchaseFregment;
import com.syrato.museumibeacon.fragments.ShareFragment;
import com.syrato.museumibeacon.fragments.VideoFragment;
import com.syrato.museumibeacon.fragments.games.GameDetailFragment;
import com.syrato.museumibeacon.fragments.games.PuzzleGameFragment;
import com.syrato.museumibeacon.fragments.infos.ArDetailsFragment;
import com.syrato.museumibeacon.fragments.infos.CatalogItemFragment;
import com.syrato.museumibeacon.services.AudioPlayService;
import com.syrato.museumibeacon.utils.CouponHelper;
import com.syrato.museumibeacon.utils.EventLog;
import com.syrato.museumibeacon.ws.WSApp;
import com.syrato.museumibeacon.ws.WSAppVideo;
import com.syrato.museumibeacon.ws.WSItems;
import com.syrato.museumibeacon.ws.WSPuzzle;
import com.syrato.museumibeacon.ws.WSSendFavoriteItem;
import com.syrato.museumibeacon.ws.WSTriviaSet;
import com.syrato.museumibeacon.ws.WSTutorial;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The fragment is its own listener for clicks, seek-bar drags, each web-service response it
 * requests and player state changes, so all of these paths read and write the same fields below.
 */
public class ItemDetailsFragment extends BasePurchaseFregment
        implements View.OnClickListener,
        WSSendFavoriteItem.WSFavoriteResponse,
        WSItems.WSItemDetailsResponse,
        WSAppVideo.WSAppVideoResponse,
        SeekBar.OnSeekBarChangeListener,
        WSPuzzle.WSPuzzleListResponse,
        WSTriviaSet.WSTriviaListListener,
        AudioPlayService.AppPlayerState {

    /**
     * When this argument is true, showPurchaseDialog becomes false and itemDetailsResponse skips
     * the purchase dialog; when absent, the dialog is shown.
     */
    public final static String BUNDLE_NO_PURCHASE_KEY = "no_purchase_entity_key";

    private FragmentItemDetailsBinding binding;
    /**
     * Read from the "map_locations" argument. When present, init draws this map with all of its
     * locations and ignores the item's site-section map.
     */
    private ItemMapLocationEntity map_locations;
    private ItemDetailsDescribingAdapter adapter;
    /**
     * Assigned only in itemDetailsResponse. Because the field outlives the view, onViewCreated
     * reuses it on view recreation instead of requesting the item again.
     */
    private ItemDetailEntity itemEntity;
    /**
     * Filled by appVideoResponse, which may arrive before or after the item details; both init and
     * that callback decide the video button's visibility from it.
     */
    private List<AppVideoEntity> video;
    /**
     * Local copy of the item's favorite flag: read in init, flipped only when favoriteResult
     * reports success.
     */
    private boolean favorite;
    private BottomSheetBehavior bsb;

    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected, so it is null until the
     * service connection arrives after onStart.
     */
    private AudioPlayService player;
    /**
     * Remembers that the user opened the audio panel, so closing the map can bring the panel back.
     */
    private boolean audioPanelVisibled = false;
    private boolean showPurchaseDialog = true;
    /**
     * At most one timer exists at a time, because startAudioTimer cancels the old one before
     * creating a new one.
     */
    private Timer audioTimer;
    /**
     * True from onServiceConnected until onStop or onServiceDisconnected.
     */
    private boolean mBound = false;

    /**
     * Cached game lists let init pass them to a newly built adapter after the view is recreated.
     */
    private ArrayList<TriviaDetailEntity> triviaData;
    private ArrayList<PuzzleEntity> puzzleData;

    private AbsListView.OnScrollListener mOnScrollListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * The id is stored as a long; onViewCreated and the video click read it back and cast it to
     * int, so 42 goes in as 42L and comes back as 42.
     */
    public static ItemDetailsFragment newInstance(int idItem) {
        Bundle bundle = new Bundle();
        bundle.putLong("Id_item_entity_key", idItem);
        ItemDetailsFragment fragment = new ItemDetailsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showRowTitle = false;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       // The binding is replaced each time the view is created; every later view access goes
       // through this field.
       binding = DataBindingUtil.inflate(inflater, R.layout.fragment_item_details, container, false);
        if (getArguments() != null && getArguments().containsKey("map_locations")) {
            map_locations = (ItemMapLocationEntity) getArguments().getSerializable("map_locations");
        }
        // Only an explicit argument changes the default; without it, showPurchaseDialog stays
        // true.
        if (getArguments() != null && getArguments().containsKey(BUNDLE_NO_PURCHASE_KEY)) {
            showPurchaseDialog = !getArguments().getBoolean(BUNDLE_NO_PURCHASE_KEY);
        }

        binding.itemDetailsImage.setOnClickListener(this);
        // AR stays hidden until init confirms the item has AR SDKs and AR is available.
        binding.arButton.setVisibility(View.GONE);
        binding.arButton.setOnClickListener(this);
        binding.videoButton.setOnClickListener(this);
        binding.audioButton.setOnClickListener(this);
        binding.favoriteButton.setOnClickListener(this);
        binding.galleryButton.setOnClickListener(this);
        binding.mapButton.setOnClickListener(this);
        binding.shareButton.setOnClickListener(this);

        // The tutorial button appears only when tutorials exist for the item page; the list is
        // fetched again on each click, and the dialog opens only if that list is non-empty.
        if (WSTutorial.hasTutorial(TutorialEntity.AppPageType.item)) {
            binding.tutorialButton.setOnClickListener(v -> {
                ArrayList<TutorialEntity>  list =   WSTutorial.getTutorial(TutorialEntity.AppPageType.item);
                if (list != null && list.size() > 0) {
                    TutorialDialog dialog = TutorialDialog.create(list);
                    dialog.show(getFragmentManager(), "Tutorial-Dialog");
                }
            });
            binding.tutorialButton.setVisibility(View.VISIBLE);
        } else {
            binding.tutorialButton.setVisibility(View.GONE);
        }

        // On first creation favorite is still false, so the outline heart shows until init reads
        // the real state.
        binding.favoriteButton.setImageResource(favorite ? R.drawable.item_heart : R.drawable.item_heart_outline);

        // The adapter must exist before onViewCreated calls init, which refreshes it; both helpers
        // run here because this method runs before onViewCreated.
        configureContentView();
        configureAudioView();

        return binding.getRoot();
    }

    private void configureContentView() {
        // A new adapter is built for each new view, so it starts empty and init refills it from
        // itemEntity and the cached game lists.
        adapter = new ItemDetailsDescribingAdapter(binding.scrollContent);
        adapter.setOnClickListener(this);

        // Tapping the faded area above an open panel collapses it.
        binding.slidingLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });
        // On phones the collapsed panel reaches from the share button down to the bottom of the layout.
        if (!isTablet()) {
            // Measurement has to wait for layout, so a one-shot global-layout listener sets the
            // height and then removes itself. Example: layout bottom 1800 px and share-button
            // bottom 1500 px give a collapsed height of 300 px.
            binding.slidingLayout.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            int closedHeight = binding.slidingLayout.getBottom() - binding.shareButton.getBottom();
                            binding.slidingLayout.setPanelHeight(closedHeight);
                            binding.slidingLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });
        }

        binding.slidingLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                // Cross-fades the two arrows with the slide offset: at 0 the up arrow is opaque
                // and the down arrow invisible, at 1 the reverse, and at 0.5 both are half opaque.
                binding.arrowDown.setAlpha(slideOffset);
                binding.arrowUp.setAlpha(1 - slideOffset);
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {

                // The visibility swaps happen when a drag starts and when it settles: leaving
                // EXPANDED or settling in COLLAPSED shows the up arrow, while leaving COLLAPSED or
                // settling in EXPANDED shows the down arrow. Other transitions leave the arrows as
                // they are.
                if (previousState == SlidingUpPanelLayout.PanelState.EXPANDED &&
                        newState == SlidingUpPanelLayout.PanelState.DRAGGING) {
                    binding.arrowDown.setVisibility(View.GONE);
                    binding.arrowUp.setVisibility(View.VISIBLE);
                }

                if (previousState == SlidingUpPanelLayout.PanelState.COLLAPSED &&
                        newState == SlidingUpPanelLayout.PanelState.DRAGGING) {
                    binding.arrowDown.setVisibility(View.VISIBLE);
                    binding.arrowUp.setVisibility(View.GONE);
                }

                if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED &&
                        previousState == SlidingUpPanelLayout.PanelState.DRAGGING) {
                    binding.arrowDown.setVisibility(View.GONE);
                    binding.arrowUp.setVisibility(View.VISIBLE);
                }

                if (newState == SlidingUpPanelLayout.PanelState.EXPANDED &&
                        previousState == SlidingUpPanelLayout.PanelState.DRAGGING) {
                    binding.arrowDown.setVisibility(View.VISIBLE);
                    binding.arrowUp.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The pause button stays hidden until the Played state shows it. If the service is already
     * bound when the view is rebuilt, the player is re-initialized with this item's audio, or with
     * nulls when there is none, and the timer resumes; otherwise the label and bar are reset.
     */
    private void configureAudioView() {

        binding.audioPause.setVisibility(View.GONE);
        binding.audioProgress.setOnSeekBarChangeListener(this);

        if (player != null) {
            if (itemEntity != null && itemEntity.getAudioEntity() != null) {
                player.init(itemEntity.getAudioEntity().getAudio(), itemEntity.getAudioEntity().getId(), itemEntity.getId(), 0);
            } else {
                player.init(null, 0, 0, 0);
            }
            startAudioTimer();
        } else {
            binding.audioTime.setText("00:00");
            binding.audioProgress.setProgress(0);
        }

        binding.audioPlay.setOnClickListener(this);
        binding.audioPause.setOnClickListener(this);

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Goes straight to init when the item is already held or no id argument exists. Otherwise
        // the item and video requests run side by side, and their responses may arrive in either
        // order.
        if (itemEntity != null || getArguments() == null || !getArguments().containsKey("Id_item_entity_key")) {
            init();
        } else {
            int itemId = (int) getArguments().getLong("Id_item_entity_key");
            WSItems request = new WSItems(getActivity(), itemId, ItemDetailsFragment.this);
            request.async(getProgress());

            WSAppVideo videoRequest = new WSAppVideo(getActivity(), 0, 0, itemId, ItemDetailsFragment.this);
            videoRequest.async(getProgress());

        }

     }



    /**
     * Called by the service, and also directly from the audio-button click to resync the UI. View
     * updates are posted to the UI thread, and the call is ignored once the fragment has no
     * activity.
     */
    @Override
    public void appPlayerState(int state) {

        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {

                // state codes reported by AudioPlayService
                switch (state) {
                    // None, Prepared, Paused and Completion all show the same idle look: play
                    // icon, pause button hidden, waves paused and no loading indicator.
                    case AudioPlayService.AppPlayerStateNone: {
                        binding.audioWawes.setPause(true);
                        binding.audioPlay.setImageResource(R.drawable.play);
                        binding.audioPlay.setContentDescription(getString(R.string.play));
                        binding.audioPause.setVisibility(View.GONE);
                        binding.audioLoading.setVisibility(View.GONE);
                    }

                    break;
                    case AudioPlayService.AppPlayerStatePrepared: {
                        binding.audioWawes.setPause(true);
                        binding.audioPlay.setImageResource(R.drawable.play);
                        binding.audioPlay.setContentDescription(getString(R.string.play));
                        binding.audioPause.setVisibility(View.GONE);
                        binding.audioLoading.setVisibility(View.GONE);
                    }

                    break;
                    // Only the playing state shows the stop icon and the separate pause button,
                    // and it closes any phone-to-ear dialog.
                    case AudioPlayService.AppPlayerStatePlayed: {
                        binding.audioWawes.setPause(false);
                        binding.audioPlay.setImageResource(R.drawable.stop);
                        binding.audioPlay.setContentDescription(getString(R.string.stop));
                        binding.audioPause.setVisibility(View.VISIBLE);
                        binding.audioLoading.setVisibility(View.GONE);

                        if (phone_to_rea_dialog !=null){
                            phone_to_rea_dialog.dismiss();
                            phone_to_rea_dialog = null;
                        }

                    }

                    break;
                    case AudioPlayService.AppPlayerStatePaused: {
                        binding.audioWawes.setPause(true);
                        binding.audioPlay.setImageResource(R.drawable.play);
                        binding.audioPlay.setContentDescription(getString(R.string.play));
                        binding.audioPause.setVisibility(View.GONE);
                        binding.audioLoading.setVisibility(View.GONE);
                    }

                    break;
                    case AudioPlayService.AppPlayerStateNearPaused: {
                        // The dialog appears only if playback is past the start and before 95% of
                        // the duration. For a 200000 ms track the limit is 190000 ms: at 50000 ms
                        // it shows, at 195000 ms it does not. Any earlier dialog is dismissed
                        // first, so only one is open.
                        if ((player.getCurrentPosition() > 0) && (player.getCurrentPosition() < (player.getDuration()*0.95))) {
                            if (phone_to_rea_dialog != null)
                                phone_to_rea_dialog.dismiss();
                            phone_to_rea_dialog = new PhoneToEarDialog(getActivity());
                            phone_to_rea_dialog.show();
                        }
                        binding.audioWawes.setPause(true);
                        binding.audioPlay.setImageResource(R.drawable.pause);
                        binding.audioPlay.setContentDescription(getString(R.string.play));
                        binding.audioPause.setVisibility(View.GONE);
                        binding.audioLoading.setVisibility(View.GONE);
                    }

                    break;
                    case AudioPlayService.AppPlayerStateCompletion: {
                        binding.audioWawes.setPause(true);
                        binding.audioPlay.setImageResource(R.drawable.play);
                        binding.audioPlay.setContentDescription(getString(R.string.play));
                        binding.audioPause.setVisibility(View.GONE);
                        binding.audioLoading.setVisibility(View.GONE);
                        if (phone_to_rea_dialog !=null){
                            phone_to_rea_dialog.dismiss();
                            phone_to_rea_dialog = null;
                        }
                    }
                    break;

                    // While the service prepares, the loading indicator is the only visible change
                    // from the idle look.
                    case AudioPlayService.AppPlayerStatePreparing:
                        binding.audioWawes.setPause(true);
                        binding.audioPlay.setImageResource(R.drawable.play);
                        binding.audioPlay.setContentDescription(getString(R.string.play));
                        binding.audioPause.setVisibility(View.GONE);
                        binding.audioLoading.setVisibility(View.VISIBLE);
                        break;
                }
            });
        }
    }



    /**
     * Requires itemEntity, which its first line reads. It can run more than once, because the map
     * container and attribute row are cleared before being refilled.
     */
    private void init() {
        favorite = WSSendFavoriteItem.isFavorite(itemEntity.getId());
        if (binding.favoriteButton != null) {
            binding.favoriteButton.setImageResource(favorite ? R.drawable.item_heart : R.drawable.item_heart_outline);
        }

        if (itemEntity.getImage() != null) {
            // the image width is passed explicitly as the screen width
            binding.itemDetailsImage.setImageResource(itemEntity.getImage().getFull(), getResources().getDisplayMetrics().widthPixels);
        }
        binding.itemName.setText(itemEntity.getName());


        // AR and video share one slot. AR wins when the item lists at least one AR SDK and
        // arAvailable() is true; otherwise the video button depends on the video list, which
        // appVideoResponse may update later.
        if (itemEntity.getAr_sdks() != null && itemEntity.getAr_sdks().size() > 0 && arAvailable()) {
                binding.arButton.setVisibility(View.VISIBLE);
                binding.videoButton.setVisibility(View.GONE);
        } else {
            binding.arButton.setVisibility(View.GONE);
            binding.videoButton.setVisibility(video != null && video.size() > 0 ? View.VISIBLE : View.GONE);
        }
        binding.audioButton.setVisibility(itemEntity.getAudioEntity() == null ? View.GONE : View.VISIBLE);

        // Covers the case where the service bound before the item arrived, so the player still
        // gets this item's audio.
        if (itemEntity != null && itemEntity.getAudioEntity() != null && player != null) {
            player.init(itemEntity.getAudioEntity().getAudio(),  itemEntity.getAudioEntity().getId(),  itemEntity.getId(), 0);
        }

        // Game lists that arrived before this call, or before the view was rebuilt, are passed to
        // the current adapter again.
        if (puzzleData != null) {
            adapter.refreshPuzzle(puzzleData);
        }
        if (triviaData != null) {
            adapter.refreshTrivia(triviaData);
        }

        adapter.refresh(itemEntity, null);
        // The title falls back to the generic item string passed through replace_item when the
        // item has no short header.
        setTitle(itemEntity != null && itemEntity.getShort_header() !=null ? itemEntity.getShort_header():replace_item(getString(R.string.item)));

        // Map priority: the map_locations argument with a marker for each location; otherwise the
        // site section's map with one marker at the item's coordinates; otherwise the map button
        // is hidden.
        if (map_locations != null) {
            binding.itemMapContainer.clear();
            binding.itemMapContainer.setImageResource(map_locations.getMap());

            if (map_locations.getLocations() != null) {
                for (LocationEntity location : map_locations.getLocations()) {
                    binding.itemMapContainer.addItemPosition(location.getMap_x_dimension(), location.getMap_y_dimension());
                }
            }
            binding.mapButton.setVisibility(View.VISIBLE);
        } else {
            if (itemEntity !=null && itemEntity.getSiteSectionEntity() !=null && itemEntity.getSiteSectionEntity().getMap_image() !=null)
            {
                binding.itemMapContainer.clear();
                binding.itemMapContainer.setImageResource(itemEntity.getSiteSectionEntity().getMap_image());
                binding.itemMapContainer.addItemPosition(itemEntity.getMap_x_dimension(), itemEntity.getMap_y_dimension());
                binding.mapButton.setVisibility(View.VISIBLE);
            }else {
                binding.mapButton.setVisibility(View.GONE);
            }
        }

        // Only attributes with a non-empty icon get an icon view. Each view is 40 dp square with 5
        // dp margins on both sides, so it takes 50 dp of row width. The scroll row is shown
        // whenever the list is non-empty, even if no icon qualified.
        if (itemEntity.getAttributes() != null && itemEntity.getAttributes().size() > 0) {
            binding.attributes.removeAllViews();
            int dp40px =(int) dpToPx(40);
            int dp5px =(int) dpToPx(5);
            for (AttributeEntity atr : itemEntity.getAttributes()) {
                if (!ResourceEntity.isEmpty(atr.getIcon())) {
                    ImageView image = new ImageView(getActivity());
                    // MemoryPolicy.NO_CACHE makes Picasso neither read from nor store into its
                    // memory cache for these icons.
                    Picasso.get().load(atr.getIcon().getUrl()).memoryPolicy(MemoryPolicy.NO_CACHE).into(image);

                    // The tag carries the attribute so attributes() can read its name and
                    // description on click.
                    image.setTag(atr);
                    image.setOnClickListener(this::attributes);

                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp40px, dp40px);
                    lp.rightMargin = dp5px;
                    lp.leftMargin = dp5px;
                    binding.attributes.addView(image, lp);
                }
            }
            binding.attributesScroll.setVisibility(View.VISIBLE);

        } else {
            binding.attributesScroll.setVisibility(View.GONE);
        }
    }


    /**
     * Shows a toast with the attribute's name and short description, offset from the top of the
     * screen to the icon's vertical center. Example: an icon whose top is at screen y 600 with
     * height 80 gives an offset of 640.
     */
    void attributes(View v) {

        if (v !=null && v.getTag() !=null && v.getTag() instanceof AttributeEntity) {
            int[] location = new int[2];
            v.getLocationOnScreen(location);


            int y = location[1] + v.getHeight() / 2;
            AttributeEntity atr = (AttributeEntity) v.getTag();

            Toast toast = Toast.makeText(getActivity().getApplicationContext(), atr.getName() + "\n" + atr.getShort_description(), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, y);
            toast.show();
        }


    }


    @Override
    public void onClick(View v) {


        // Buttons are matched by id; views created by the adapter fall through to the default
        // branch and are told apart by their tag.
        switch (v.getId()) {
            case R.id.ar_button: {
                if (itemEntity != null) {
                    if (itemEntity.getAr_sdks() != null && itemEntity.getAr_sdks().size() > 0 && arAvailable()) {

                        // Only the first AR SDK in the item's list is used.
                        addPage(ArDetailsFragment.newInstance(itemEntity.getAr_sdks().get(0), itemEntity.getName(), itemEntity.getId()));
                        // This logs the item id under the ItemId parameter, as the share event
                        // does.
                        EventLog.sendLog(getActivity(), EventLog.LogEventType.ItemAR, EventLog.LogParamName.ItemId, itemEntity.getId());
                    }
                }
                break;
            }
            case R.id.video_button: {
                // Audio is paused before any page opens over this one, here and in the other
                // navigation branches.
                pauseAudio();
                if (video != null) {
                    // The videos may come before the item; they were asked for with the id
                    // argument, which then stands for the item's id.
                    int id = itemEntity != null ? itemEntity.getId() : (int) getArguments().getLong("Id_item_entity_key");
                    // A single video plays at once; two or more open a list page instead.
                    if (video.size() == 1) {
                        playVideo(video.get(0), id);
                    } else {
                        addPage(VideoFragment.newInstance(video, id));
                    }
                }
                break;
            }
            case R.id.audio_button: {

                if (itemEntity != null && itemEntity.getAudioEntity() != null) {
                    // Toggles the audio panel. Hiding pauses audio, resets the name and button
                    // offsets and turns sensor playback off. Showing slides the name up 280 dp and
                    // the buttons down 60 dp and turns sensor playback on; a prepared player is
                    // then resynced if playing, or started if not. At density 3 the offsets are
                    // -840 px and 180 px.
                    if (binding.audioPanel.getVisibility() == View.VISIBLE) {
                        pauseAudio();
                        audioPanelVisibled = false;
                        hideByAlpha(binding.audioPanel);
                        hideByAlpha(binding.phoneToEarInstructions);
                        binding.itemName.animate().translationY(0);
                        binding.buttonsContainer.animate().translationY(0);
                        player.setPlayBySensor(false);
                    } else {
                        audioPanelVisibled = true;
                        showByAlpha(binding.audioPanel);
                        // Phone-to-ear instructions appear only when onMuseum() is true and no
                        // headset is connected.
                        if (onMuseum() && !player.isHeadsetOn()) {
                            showByAlpha(binding.phoneToEarInstructions);
                        }
                        binding.itemName.animate().translationY(-280 * getResources().getDisplayMetrics().density);
                        binding.buttonsContainer.animate().translationY(60 * getResources().getDisplayMetrics().density);
                        player.setPlayBySensor(true);
                        if (player.isPrepared()) {

                            if (player.isPlaying()) {
                                restartAudioTimer();
                                appPlayerState(player.getState());
                            } else {
                                playOrPauseAudio();
                            }
                        }


                    }
                }
                break;
            }
            case R.id.audio_play: {
                if (itemEntity != null && itemEntity.getAudioEntity() != null) {
                    playOrStopAudio();
                }
                break;
            }
            case R.id.audio_pause: {
                playOrPauseAudio();
                break;
            }
            // Sends the opposite of the current state. The coupon is shown only when adding a
            // favorite, and the heart icon changes only when favoriteResult reports success.
            case R.id.favorite_button: {
                if (itemEntity != null) {
                    if (favorite) {
                        WSSendFavoriteItem request = new WSSendFavoriteItem(getActivity(), false, itemEntity.getId(), ItemDetailsFragment.this);
                        request.async(getProgress());

                    } else {
                        CouponHelper.showCouponByItemId(getActivity(), itemEntity.getId());
                        WSSendFavoriteItem request = new WSSendFavoriteItem(getActivity(), true, itemEntity.getId(), ItemDetailsFragment.this);
                        request.async(getProgress());

                    }
                }
                break;
            }
            case R.id.share_button: {
                pauseAudio();
                if (itemEntity != null) {
                    ShareFragment shareFragment = ShareFragment.newInstanceItem(itemEntity.getId(), itemEntity.getName(),
                            itemEntity.getDescription(),
                            itemEntity.getImage() != null ? itemEntity.getImage().getFull() : null);
                    addPage(shareFragment);
                    EventLog.sendLog(getActivity(), EventLog.LogEventType.ItemShared, EventLog.LogParamName.ItemId, itemEntity.getId());
                }
                break;
            }
            case R.id.gallery_button: {
                // The gallery lists the item's photos first and its main image last; without an
                // item the gallery opens with an empty list.
                ArrayList<PhotoEntity> list = new ArrayList<>();
                if (itemEntity != null) {
                    if (itemEntity.getPhotos() != null) {
                        list.addAll(itemEntity.getPhotos());
                    }
                    if (itemEntity.getImage() != null) {
                        list.add(new PhotoEntity(itemEntity.getImage(), itemEntity.getName(), ""));
                    }
                }
                addPage(PhotosGreedoGalleryFragment.newInstance(list));

                break;
            }
            case R.id.map_button: {

                // Showing the map hides the buttons, the name and, if open, the audio panel and
                // instructions. Hiding it restores them, with the instructions only when the panel
                // is open, the app is in the museum, the player is paused and no headset is
                // connected. The button icon swaps to match.
                if (binding.mapContainer.getVisibility() == View.VISIBLE) {
                    setVisibilityWithAnimation(binding.mapContainer, false);
                    setVisibilityWithAnimation(binding.buttonsContainer, true);
                    setVisibilityWithAnimation(binding.itemName, true);

                    if (audioPanelVisibled) {
                        setVisibilityWithAnimation(binding.audioPanel, audioPanelVisibled);
                        setVisibilityWithAnimation(binding.phoneToEarInstructions,
                                audioPanelVisibled && onMuseum() && player.isPaused() && !player.isHeadsetOn());
                    }

                    binding.mapButton.setImageDrawable(getResources().getDrawable(R.drawable.map_top));
                } else {
                    setVisibilityWithAnimation(binding.mapContainer, true);
                    setVisibilityWithAnimation(binding.buttonsContainer, false);
                    setVisibilityWithAnimation(binding.itemName, false);

                    if (audioPanelVisibled) {
                        setVisibilityWithAnimation(binding.audioPanel, false);
                        setVisibilityWithAnimation(binding.phoneToEarInstructions, false);
                    }
                    binding.mapButton.setImageDrawable(getResources().getDrawable(R.drawable.item_i));


                }
                break;
            }
            default: {
                // Each tag type is checked on its own, so a tag matching several types would open
                // several pages.
                if (v.getTag() != null) {
                    if (v.getTag() instanceof CategoryEntity) {
                        pauseAudio();
                        CategoryEntity category = (CategoryEntity) v.getTag();
                        addPage(CatalogItemFragment.newInstance(category.getId(), category.getName()));
                    }

                    if (v.getTag() instanceof ItemEntity) {
                        pauseAudio();
                        addItemDetailPage((ItemEntity) v.getTag());
                    }

                    if (v.getTag() instanceof ItemInfoEntity) {
                        pauseAudio();
                        addItemDetailPage((ItemInfoEntity) v.getTag());
                    }

                    if (v.getTag() instanceof TriviaDetailEntity) {
                        pauseAudio();
                        // Trivia opens by id, while a puzzle page receives the whole entity.
                        addPage(GameDetailFragment.newInstanceForTrivia(((TriviaDetailEntity) v.getTag()).getId()));
                    }

                    if (v.getTag() instanceof PuzzleEntity) {
                        pauseAudio();
                        addPage(PuzzleGameFragment.newInstance((PuzzleEntity) v.getTag()));
                    }
                }
                break;
            }

        }

    }


    /**
     * BIND_AUTO_CREATE starts the service if needed. The connection arrives asynchronously, so
     * player is still null right after this call.
     */
    @Override
    public void onStart() {
        super.onStart();
        Intent intent = new Intent(getActivity(), AudioPlayService.class);

        getActivity().bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the bind in onStart. Only mBound is reset here; the player field keeps its
        // reference.
        getActivity().unbindService(connection);
        mBound = false;
    }
    private ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // Bound to AudioPlayService: cast the IBinder and get the service instance
            AudioPlayService.AudioPlayBinder binder = (AudioPlayService.AudioPlayBinder) service;
            player = binder.getService();
            mBound = true;
            // The service is shared, so each binding reapplies this screen's settings: museum
            // flag, speaker switch from the app parameter, this fragment as state listener, and
            // autoplay and sensor playback off until the audio panel opens.
            player.setInMuseum(onMuseum());
            player.setSwitchToSpeakerAfterEar(WSApp.getBooleanParametr("switch_to_speaker_after_ear"));
            player.setAppPlayerState(ItemDetailsFragment.this);
            player.setAutoplayHeadsetOn(false);
            player.setAutoplayOutMuseum(false);
            player.setPlayBySensor(false);

            // The item may have loaded before the binding completed, so its audio is loaded into
            // the player here.
            if (itemEntity != null && itemEntity.getAudioEntity() != null && player != null) {
                player.init(itemEntity.getAudioEntity().getAudio(), itemEntity.getAudioEntity().getId(), itemEntity.getId(), 0);
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // Unregisters this fragment from the service before dropping the reference, so the
            // service stops sending it state changes.
            player.setAppPlayerState(null);
            mBound = false;
            player = null;
        }
    };




    @Override
    public void onPause() {
        super.onPause();
        // Stops timer updates while the fragment is not in the foreground; onResume restarts them.
        stopAudioTimer();


    }

    @Override
    public void onResume() {
        super.onResume();
        // The timer restarts only if the service is already bound; otherwise configureAudioView or
        // a play action starts it later.
        if (player != null) {
            startAudioTimer();
        }
        binding.arrowUp.setAlpha(1);
        // Each resume returns the description panel to the collapsed state, with the arrow alphas
        // matching offset 0.
        binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        binding.arrowDown.setAlpha(0);

    }

    @Override
    public boolean canBack() {
        // Leaving the page stops playback before the base class handles back navigation.
        if (player != null) {
            player.stop();
        }
        return super.canBack();
    }


    @Override
    public void onDestroy() {
        // Stops timer ticks and closes any open dialog so neither outlives the fragment.
        stopAudioTimer();
        if (phone_to_rea_dialog != null) {
            phone_to_rea_dialog.dismiss();
            phone_to_rea_dialog = null;
        }
        super.onDestroy();
    }

    private void stopAudioTimer() {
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
     * Toggles pause and play on a prepared player. An unprepared player starts this item's audio,
     * or nulls when there is none, resets the label and starts the timer.
     */
    private void playOrPauseAudio() {
        if (player != null) {
            if (player.isPrepared()) {
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.play();
                    restartAudioTimer();
                }
            } else {
                binding.audioTime.setText("00:00");
                if (itemEntity != null && itemEntity.getAudioEntity() != null) {
                    player.play(itemEntity.getAudioEntity().getAudio(), itemEntity.getAudioEntity().getId(), itemEntity.getId(), 0);
                } else {
                    player.play(null, 0, 0, 0);
                }
                startAudioTimer();
            }

        }
    }

    /**
     * Same as playOrPauseAudio, except that stopping also seeks back to 0, so the next play starts
     * from the beginning.
     */
    private void playOrStopAudio() {
        if (player != null) {
            if (player.isPrepared()) {
                if (player.isPlaying()) {
                    player.pause();
                    player.seekTo(0);
                } else {
                    player.play();
                    restartAudioTimer();
                }
            } else {
                binding.audioTime.setText("00:00");
                if (itemEntity != null && itemEntity.getAudioEntity() != null) {
                    player.play(itemEntity.getAudioEntity().getAudio(), itemEntity.getAudioEntity().getId(), itemEntity.getId(), 0);
                } else {
                    player.play(null, 0, 0, 0);
                }
                startAudioTimer();
            }

        }

    }

    /**
     * Pauses only while playing; a paused or unprepared player is left alone.
     */
    private void pauseAudio() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    /**
     * The first tick comes after 100 ms, then one every 250 ms. The TimerTask runs on the timer's
     * own thread, so view updates are posted to the UI thread and player is checked again there.
     */
    private void startAudioTimer() {
        stopAudioTimer();
        audioTimer = new Timer();

        audioTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (getActivity() != null && player != null) {
                    getActivity().runOnUiThread(()-> {

                        // Updates only when the player has a position to show: prepared and either
                        // playing or paused.
                        if (player != null && player.isPrepared() && (player.isPlaying() || player.isPaused())) {


                            binding.audioProgress.setMax(player.getDuration());
                            int position = player.getCurrentPosition();
                            binding.audioProgress.setProgress(position);

                            // remaining time
                            int seconds = (player.getDuration()-position)/1000;
                            // Shows remaining time. Duration 185000 ms and position 60500 ms leave
                            // 124500 ms, which is 124 s and is shown as "02:04".
                            binding.audioTime.setText(String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60));
                        }

                   });
                }
            }
        }, 100, 250);

    }

    /**
     * Dragging does not seek; the position is applied once the touch ends.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops the timer so its ticks do not move the thumb back while the user drags it.
        stopAudioTimer();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The new position is applied while playing or paused, and the restarted timer follows
        // the player's position.
        if (player != null && player.isPrepared() && (player.isPlaying() || player.isPaused())) {
            int progress = seekBar.getProgress();
            Log.i("seekTo", seekBar.getProgress() + "  " + player.getDuration() + "  " + progress);
            player.seekTo(progress);
        }
        restartAudioTimer();
    }

    /**
     * Visibility changes at once, and a 500 ms alpha animation fades from 0 to 1 when showing or
     * from 1 to 0 when hiding.
     */
    private void setVisibilityWithAnimation(View view, boolean value) {

        view.setVisibility(value ? View.VISIBLE : View.GONE);
        AlphaAnimation animation = new AlphaAnimation(value ? 0 : 1, value ? 1 : 0);
        animation.setDuration(500);
        view.startAnimation(animation);

    }

    /* **************************** Web Service Responce ************************************/


    @Override
    public void favoriteResult(boolean ok, long id_item, boolean favorite) {
        // Failures are ignored, so the icon keeps its old state. The flag is stored before
        // posting, and the posted runnable reads the field rather than the parameter.
        if (ok) {
            if (getActivity() != null) {
                this.favorite = favorite;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.favoriteButton.setImageResource(ItemDetailsFragment.this.favorite ? R.drawable.item_heart : R.drawable.item_heart_outline);
                    }
                });
            }
        }
    }


    private void setViewTranslationY(View view, float translate) {
        if (view != null) {
            view.setTranslationY(translate);
        }
    }


    @Override
    public void itemDetailsResponse(ItemDetailEntity data) {
        // Stored before the activity check, so the item is kept even when the fragment is
        // detached, and the view reuses it on recreation.
        itemEntity = data;
        if (getActivity() != null) {
            // Games are requested only when the item reports related games; the puzzle request is
            // tied to this item's id.
            if (itemEntity.isHas_any_related_games()) {
                new WSPuzzle(getActivity(), 0, itemEntity.getId(), this).async();
                new WSTriviaSet(getActivity(), this).async();
            }
            getActivity().runOnUiThread(() -> {
                if (showPurchaseDialog) {
                    showPurchaseDialog(itemEntity.isIn_app_purchase());
                }
                // The loaded entity is also saved into the fragment's arguments under its own key.
                getArguments().putSerializable("Item_entity_key", itemEntity);
                init();

            });
        }


    }

    @Override
    public void puzzleListResponse(ArrayList<PuzzleEntity> data) {
        // Cached for init, then pushed to the current adapter right away.
        this.puzzleData = data;
        adapter.refreshPuzzle(puzzleData);
    }

    @Override
    public void triviaListResponse(ArrayList<TriviaDetailEntity> data) {
        // Cached like the puzzle list, so a rebuilt adapter can be refilled.
        this.triviaData = data;
        adapter.refreshTrivia(triviaData);
    }

    @Override
    public void appVideoResponse(List<AppVideoEntity> data) {
        // Saved before the activity check, so init can still use the list if the UI update is
        // skipped.
        video = data;
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Video visibility is set here only when AR does not take the slot; a missing
                    // item counts as no AR. showHints runs 400 ms later, only when a view exists.
                    if (itemEntity == null || itemEntity.getAr_sdks() == null || itemEntity.getAr_sdks().size() <= 0 || !arAvailable()) {
                        binding.videoButton.setVisibility(video!=null && video.size()>0 ? View.VISIBLE:View.GONE);
                        if (getView() !=null) {
                            getView().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showHints();
                                }
                            }, 400);
                        }
                    }
                }
            });
        }
    }

    private void showHints() {
    }

    boolean canDrag = true;

    /**
     * At most one dialog is held: NearPaused replaces it, and Played, Completion and onDestroy
     * dismiss it and clear this field.
     */
    PhoneToEarDialog phone_to_rea_dialog = null;
}
