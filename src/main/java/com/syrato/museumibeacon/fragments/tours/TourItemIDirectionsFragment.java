/*
 * Shows a tour as a scrolling list in which each tour item takes two rows: a directions row with
 * transition text, a map and transition audio, then an item info row with the item's text, image
 * and action buttons. The fragment gives the inherited scroller a TourAdapter built from the tour
 * entity's item list. Both row holders hand their audio widgets to the inherited audio_holder and
 * supply their own audio entity, so the shared playOrPause logic drives either row. Favorite
 * changes go out as a web-service request, and the result updates the shared entities and the
 * button icon.
 */
package com.syrato.museumibeacon.fragments.tours;

import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.TourDetailDirectionRowBinding;
import com.syrato.museumibeacon.databinding.TourDetailIteminfoRowBinding;
import com.syrato.museumibeacon.entities.AudioEntity;
import com.syrato.museumibeacon.entities.PhotoEntity;
import com.syrato.museumibeacon.entities.TourEntity;
import com.syrato.museumibeacon.entities.TourItemEntity;
import com.syrato.museumibeacon.fragments.VideoFragment;
import com.syrato.museumibeacon.fragments.infos.ArDetailsFragment;
import com.syrato.museumibeacon.fragments.items.GalleryPhotoFragment;
import com.syrato.museumibeacon.utils.CouponHelper;
import com.syrato.museumibeacon.utils.EventLog;
import com.syrato.museumibeacon.utils.HtmlHelper;
import com.syrato.museumibeacon.widgets.ScreenScroller;
import com.syrato.museumibeacon.ws.WSSendFavoriteItem;

import java.util.ArrayList;

public class TourItemIDirectionsFragment extends TourItemBaseFragment {

    /**
     * The tour is stored as a Serializable fragment argument under "Tour_entity", so it is kept in
     * the arguments bundle when the system recreates the fragment.
     */
    public static TourItemIDirectionsFragment newInstance(TourEntity tourEntity) {
        Bundle args = new Bundle();

        TourItemIDirectionsFragment fragment = new TourItemIDirectionsFragment();
        args.putSerializable("Tour_entity", tourEntity);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the adapter from the inherited entity's tour items; the adapter works on its own
     * flattened list, not on this list directly.
     */
    protected ScreenScroller.Adapter getAdapter(LayoutInflater inflater){
        return new TourAdapter(inflater, entity.getTourItemEntities());
    }

    /**
     * Flattens the tour items into an ItemType list so that one position maps to one row, with the
     * view type chosen per entry.
     */
    private class TourAdapter extends ScreenScroller.Adapter<VHolder>{
        private LayoutInflater inflater;
        /**
         * Holds two entries per tour item, in the same order as the tour.
         */
        private ArrayList<ItemType> tab;

        // Each tour item yields a directions row (type 0) followed by an item info row (type 1)
        public TourAdapter(LayoutInflater inflater, ArrayList<TourItemEntity> tab) {
            this.inflater = inflater;
            this.tab = new ArrayList<>();
            // Numbering starts at 1 and both rows of a tour item share it: three items give six
            // entries with types 0,1,0,1,0,1 and numbers 1,1,2,2,3,3.
            int i = 1;
            for (TourItemEntity tourItemEntity : tab){
                this.tab.add(new ItemType(0, i, tourItemEntity));
                this.tab.add(new ItemType(1, i, tourItemEntity));
                i++;
            }
        }

        @Override
        public int getItemCount() {
            return tab != null ? tab.size() : 0;
        }

        @Override
        public int getViewType(int position) {
            return tab.get(position).type;
        }

        @Override
        public VHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Type 1 gives the item info layout; any other type, 0 here, falls through to the
            // directions layout.
            if(viewType == 1){
                return new ItemHolder(DataBindingUtil.inflate(inflater, R.layout.tour_detail_iteminfo_row, parent, false));
            }
            return new DirectionsHolder(DataBindingUtil.inflate(inflater, R.layout.tour_detail_direction_row, parent, false));
        }

        @Override
        public void onBindViewHolder(VHolder holder, int position) {
            // Passes the display number and the shared entity; the holder keeps the entity in item
            // for its click handlers.
            holder.bind(tab.get(position).id, tab.get(position).item);
        }

        class DirectionsHolder extends VHolder implements View.OnClickListener {
            TourDetailDirectionRowBinding binding;

            public DirectionsHolder(TourDetailDirectionRowBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
                binding.audioPlay.setOnClickListener(this);
                // Points the inherited audio_holder at this row's widgets so that the shared
                // playback code updates this row's play button, time and progress.
                audio_holder.audioLength = binding.audioLength;
                audio_holder.audioTime = binding.audioTime;
                audio_holder.audioPlay = binding.audioPlay;
                audio_holder.audioLoading = binding.audioLoading;
                audio_holder.audioProgress = binding.audioProgress;

                // The progress bar uses a fixed grey and the dot color from resources.
                int c1 = binding.audioProgress.getResources().getColor(R.color.audio_progress_dot);
                binding.audioProgress.initColorBar(0xffaaaaaa, c1);
            }

            @Override
            public AudioEntity getAudioEntity() {
                // The directions row plays the tour item's transition audio, not the item's own
                // audio.
                return item.getTransition_audio();
            }

            @Override
            public void bind(int number, TourItemEntity tourItemEntity) {
                // item is set before the null check, so a null entity updates only the number and
                // leaves onClick inert, because onClick tests item.
                item = tourItemEntity;
                binding.number.setText(String.valueOf(number));
                if (tourItemEntity != null) {
                    binding.audioPanel.setVisibility(tourItemEntity.getTransition_audio() != null ? View.VISIBLE : View.GONE);

                    // A null or empty transition text hides the web view instead of showing an
                    // empty one.
                    if (tourItemEntity.getText_next_item() != null && tourItemEntity.getText_next_item().length() > 0) {
                        HtmlHelper.initVebView(binding.followText);
                        HtmlHelper.addWithColor(binding.followText, tourItemEntity.getText_next_item(), 0xff000000);
                        // On API 11 and later the web view is forced to a software layer.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) binding.followText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                        binding.followText.setVisibility(View.VISIBLE);
                        // Resets the scroll, since a recycled holder may keep the position from an
                        // earlier entity.
                        binding.followText.scrollTo(0, 0);
                    } else {
                        binding.followText.setVisibility(View.GONE);
                    }

                    // The map shows only when it has a non-empty URL; the overlay is applied only
                    // on top of a shown map.
                    if (tourItemEntity.getTour_map() != null && tourItemEntity.getTour_map().getUrl().length() > 0) {
                        binding.introMap.setVisibility(View.VISIBLE);
                        binding.introMap.setImageResource(tourItemEntity.getTour_map());
                         if (tourItemEntity.getTour_overlay() != null &&  tourItemEntity.getTour_overlay().getUrl().length() > 0) {
                            binding.introMap.setImageMap(tourItemEntity.getTour_overlay());
                        }
                    }else{
                        binding.introMap.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onClick(View v) {
                if (item != null && v.getId() == R.id.audio_play) {
                    playOrPause();
                }
            }
        }

        /**
         * Besides the row's clicks, it receives the result of the favorite request it sends.
         */
        class ItemHolder extends VHolder implements View.OnClickListener, WSSendFavoriteItem.WSFavoriteResponse {
            private TourDetailIteminfoRowBinding binding;

            public ItemHolder(TourDetailIteminfoRowBinding binding) {
                super(binding.getRoot());
                this.binding = binding;

                binding.videoButton.setOnClickListener(this);
                binding.favoriteButton.setOnClickListener(this);
                binding.galleryButton.setOnClickListener(this);
                binding.arButton.setOnClickListener(this);
                binding.audioPlay.setOnClickListener(this);
                audio_holder.audioLength = binding.audioLength;
                audio_holder.audioTime = binding.audioTime;
                audio_holder.audioPlay = binding.audioPlay;
                audio_holder.audioLoading = binding.audioLoading;
                audio_holder.audioProgress = binding.audioProgress;
            }

            @Override
            public AudioEntity getAudioEntity() {
                return item.getAudio();
            }

            @Override
            public void bind(int number, TourItemEntity tourItemEntity) {
                // Unlike the directions row, this bind does not check for null: the tour item and
                // its getItem() must be non-null.
                item = tourItemEntity;
                binding.number.setText(String.valueOf(number));
                binding.itemTitle.setText(tourItemEntity.getItem().getName());
                HtmlHelper.initVebView(binding.webContent);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) binding.webContent.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                // The tour-specific intro is preferred; when it is null or empty, the item's
                // general description is shown instead.
                if (tourItemEntity.getIntro() != null && tourItemEntity.getIntro().length() > 0) {
                    HtmlHelper.addWithColor(binding.webContent, tourItemEntity.getIntro(), 0xffffffff);
                    binding.webContent.scrollTo(0, 0);
                } else {
                    HtmlHelper.addWithColor(binding.webContent, tourItemEntity.getItem().getDescription(), 0xffffffff);
                    binding.webContent.scrollTo(0, 0);
                }
                // The image is set only when the item has one.
                if (tourItemEntity.getItem().getImage() != null) {
                    binding.image.setImageResource(tourItemEntity.getItem().getImage().getSquare());
                }
                binding.favoriteButton.setImageResource(tourItemEntity.getFavorite() ? R.drawable.item_heart : R.drawable.item_heart_outline);

                if (tourItemEntity.getItem().getVideos() != null && tourItemEntity.getItem().getVideos().size() > 0) {
                    binding.videoButton.setVisibility(View.VISIBLE);
                } else {
                    binding.videoButton.setVisibility(View.GONE);
                }

                // The gallery opens if the item has a main image or at least one extra photo,
                // which matches how the gallery list is built in onClick.
                if (tourItemEntity.getItem().getImage() != null || (tourItemEntity.getItem().getPhotos() != null && tourItemEntity.getItem().getPhotos().size() > 0)) {
                    binding.galleryButton.setVisibility(View.VISIBLE);
                } else {
                    binding.galleryButton.setVisibility(View.GONE);
                }

                if (tourItemEntity.getItem().getAr_sdks() != null && tourItemEntity.getItem().getAr_sdks().size() > 0) {
                    binding.arButton.setVisibility(View.VISIBLE);
                } else {
                    binding.arButton.setVisibility(View.GONE);
                }

                // The audio panel needs both an audio entity and a non-null inner audio.
                if (tourItemEntity.getAudio() != null && tourItemEntity.getAudio().getAudio() != null) {
                    binding.audioPanel.setVisibility(View.VISIBLE);
                } else {
                    binding.audioPanel.setVisibility(View.GONE);
                }
            }

            @Override
            public void onClick(View v) {
                if (item != null) {
                    switch (v.getId()) {
                        case R.id.video_button:
                            // A single video plays at once; with several, a VideoFragment page
                            // opens from the button's on-screen center, so a button at
                            // (100,200)-(300,260) opens from (200,230).
                            if (item.getItem().getVideos().size() == 1) {
                                playVideo(item.getItem().getVideos().get(0), item.getItem_id());
                            } else {
                                Rect r = new Rect();
                                v.getGlobalVisibleRect(r);
                                addPage(VideoFragment.newInstance(item.getItem().getVideos(), item.getItem_id()), r.centerX(), r.centerY());
                            }
                            break;
                        case R.id.ar_button:
                            // Only the first AR SDK entry is opened, and the AR view is logged
                            // with the item id.
                            addPage(ArDetailsFragment.newInstance(item.getItem().getAr_sdks().get(0), item.getItem().getName(), item.getItem_id()));
                            EventLog.sendLog(getActivity(), EventLog.LogEventType.ItemAR, EventLog.LogParamName.ItemId, item.getItem_id());
                            break;
                        case R.id.favorite_button:
                            // The request asks for the opposite of the current state. Adding a
                            // favorite also shows the item's coupon first. The entity and icon
                            // change only when favoriteResult reports success.
                            if (item.getFavorite()) {
                                new WSSendFavoriteItem(getActivity(), false, item.getItem_id(), this).async(getProgress());
                            } else {
                                CouponHelper.showCouponByItemId(getActivity(), item.getItem_id());
                                new WSSendFavoriteItem(getActivity(), true, item.getItem_id(), this).async(getProgress());
                            }
                            break;
                        case R.id.gallery_button:
                            // The main image comes first, captioned with the item name, then the
                            // extra photos, and the gallery opens at index 0.
                            ArrayList<PhotoEntity> galeries = new ArrayList<>();
                            if (item.getItem().getImage() != null) galeries.add(new PhotoEntity(item.getItem().getImage(), item.getItem().getName(), null));
                            if (item.getItem().getPhotos() != null) galeries.addAll(item.getItem().getPhotos());
                            addPage(GalleryPhotoFragment.newInstanceWithPhotoEntites(galeries, 0));
                            break;
                        case R.id.audio_button:
                            if (binding.audioPanel.getVisibility() == View.VISIBLE) {
                                binding.audioPanel.setVisibility(View.GONE);
                            } else {
                                binding.audioPanel.setVisibility(View.VISIBLE);
                            }
                            break;
                        case R.id.audio_play:
                            playOrPause();
                            break;
                    }
                }
            }

            @Override
            public void favoriteResult(boolean success, long id, boolean favorite) {
                // Nothing changes on failure or when the fragment is detached. On success, every
                // entry with the matching item id is updated, which covers both rows of the tour
                // item and any other tour item for the same museum item.
                if (success && getActivity() != null) {
                    for (ItemType itemType : tab) {
                        if (itemType.item != null && itemType.item.getItem_id() == id) itemType.item.setFavorite(favorite);
                    }
                    // The icon change is posted through runOnUiThread, so it runs on the main
                    // thread whatever thread delivers the result.
                    getActivity().runOnUiThread(() -> {
                        // Checked again because the holder may have been rebound to another item
                        // while the request was running.
                        if (item != null && item.getItem_id() == id) {
                            binding.favoriteButton.setImageResource(favorite ? R.drawable.item_heart : R.drawable.item_heart_outline);
                        }
                    });
                }

            }
        }

        /**
         * One row of the flattened list: type selects the layout, and id is the 1-based display
         * number, not the item id.
         */
        class ItemType{
            int id;
            int type;
            TourItemEntity item;

            public ItemType(int type, int id, TourItemEntity item) {
                this.id = id;
                this.type = type;
                this.item = item;
            }
        }
    }
}
