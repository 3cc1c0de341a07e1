/*
 * Shows a tour's stops as a scrolling list of cards, one for each TourItemEntity in the tour
 * entity held by the base fragment. TourAdapter gives the row count and creates ItemHolder views
 * from the tour_detail_iteminfo_row layout. Each holder binds its stop's text, image and buttons,
 * and sends button taps to video, gallery, AR, audio or favorite actions. Favorite changes go
 * through WSSendFavoriteItem, whose callback updates every matching entity and then redraws the
 * heart only if the holder still shows that item.
 */
package com.syrato.museumibeacon.fragments.tours;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.TourDetailIteminfoRowBinding;
import com.syrato.museumibeacon.entities.AppVideoEntity;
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

public class TourItemItemFragment extends TourItemBaseFragment implements View.OnClickListener {

    @Override
    protected ScreenScroller.Adapter getAdapter(LayoutInflater inflater) {
        // The adapter keeps the inflater given here and uses it for every row it creates.
        return new TourAdapter(inflater);
    }

    /**
     * The tour goes into the fragment arguments under "Tour_entity" instead of a field, so it is
     * kept when the system recreates the fragment.
     */
    public static TourItemItemFragment newInstance(TourEntity entity) {

        Bundle args = new Bundle();
        TourItemItemFragment fragment = new TourItemItemFragment();
        args.putSerializable("Tour_entity", entity);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Every row reports view type 0, and onCreateViewHolder always builds an ItemHolder.
     */
    private class TourAdapter extends ScreenScroller.Adapter<VHolder> {

        private LayoutInflater inflater;

        public TourAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        /**
         * Returns 0 when the tour or its stop list is null. getItem and onBindViewHolder have no
         * such check and depend on positions staying below this count.
         */
        @Override
        public int getItemCount() {
            if (entity == null || entity.getTourItemEntities() == null)
                return 0;
            return entity.getTourItemEntities().size();
        }

        public TourItemEntity getItem(int position) {
            return entity.getTourItemEntities().get(position);
        }

        @Override
        public VHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return new ItemHolder(DataBindingUtil.inflate(inflater,
                    R.layout.tour_detail_iteminfo_row, parent, false));
        }

        @Override
        public void onBindViewHolder(VHolder holder, int position) {

            final TourItemEntity item = entity.getTourItemEntities().get(position);
            if (holder instanceof ItemHolder){
                // The holder receives position + 1, so the first stop is labeled 1 rather than 0.
                holder.bind(position + 1, item);
            }
        }

        @Override
        public int getViewType(int position) {
            return 0;
        }

        class ItemHolder extends VHolder
            implements
                View.OnClickListener,
                WSSendFavoriteItem.WSFavoriteResponse {

            /**
             * Set by bind and null until the first bind, which is why onClick checks it before
             * acting.
             */
            private TourItemEntity item;
            private TourDetailIteminfoRowBinding binding;

            /**
             * Created once per holder and filled with this row's audio views in the constructor;
             * getAudioHolder hands it out for this row's playback controls.
             */
            private TourItemBaseFragment.AudioHolder audio_holder = new AudioHolder();

            /**
             * Click listeners are attached once here, not in bind. onClick reads the item field
             * from the latest bind, so a recycled holder acts on its current stop.
             */
            public ItemHolder(TourDetailIteminfoRowBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
                binding.videoButton.setOnClickListener(this);
                binding.favoriteButton.setOnClickListener(this);
                binding.galleryButton.setOnClickListener(this);
                binding.audioPlay.setOnClickListener(this);
                binding.arButton.setOnClickListener(this);
                audio_holder.audioLength = binding.audioLength;
                audio_holder.audioTime = binding.audioTime;
                audio_holder.audioPlay = binding.audioPlay;
                audio_holder.audioLoading = binding.audioLoading;
                audio_holder.audioProgress = binding.audioProgress;
            }

            @Override
            public AudioHolder getAudioHolder() {
                return audio_holder;
            }

            @Override
            public AudioEntity getAudioEntity() {
                return item.getAudio();
            }

            @Override
            public TourItemEntity getItem() {
                return item;
            }

            @Override
            public void bind(int i, TourItemEntity item) {

                // Stored first because onClick, getAudioEntity and favoriteResult all read this
                // field.
                this.item = item;

                binding.number.setText(String.valueOf(i));
                binding.itemTitle.setText(item.getItem().getName());
                HtmlHelper.initVebView (binding.webContent);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    binding.webContent.
                            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
                // The stop's own intro is used when it is non-empty; otherwise the item
                // description is shown. Scrolling to the top resets any offset the recycled web
                // view kept from the stop it showed before.
                if (item.getIntro() != null && item.getIntro().length() > 0) {
                    HtmlHelper.addWithColor(binding.webContent, item.getIntro(), Color.WHITE);
                    binding.webContent.scrollTo(0,0);
                }
                else {
                    HtmlHelper.addWithColor(binding.webContent, item.getItem().getDescription(), Color.WHITE);
                    binding.webContent.scrollTo(0,0);
                }
                // clear() removes an image left from an earlier binding when this stop has none.
                if (item.getItem().getImage() != null)
                    binding.image.setImageResource(item.getItem().getImage().getSquare());
                else
                    binding.image.clear();
                // The heart is filled when the stop's favorite flag is true and outlined when it
                // is false.
                binding.favoriteButton.setImageResource(item.getFavorite() ? R.drawable.item_heart : R.drawable.item_heart_outline);

                // The video button appears only for a non-empty list, which onClick relies on when
                // it calls size() and get(0).
                if (item.getItem().getVideos() != null && item.getItem().getVideos().size() > 0)
                    binding.videoButton.setVisibility(View.VISIBLE);
                else
                    binding.videoButton.setVisibility(View.GONE);

                // The gallery is offered when there is a main image or at least one extra photo,
                // the same sources onClick puts into the gallery list.
                if (item.getItem().getImage() != null || (item.getItem().getPhotos() != null && item.getItem().getPhotos().size() > 0))
                    binding.galleryButton.setVisibility(View.VISIBLE);
                else
                    binding.galleryButton.setVisibility(View.GONE);

                // The AR button appears only for a non-empty SDK list, which lets onClick take
                // element 0 without a check.
                if (item.getItem().getAr_sdks() != null && item.getItem().getAr_sdks().size() > 0)
                    binding.arButton.setVisibility(View.VISIBLE);
                else
                    binding.arButton.setVisibility(View.GONE);


                // The audio panel needs both an audio entity and its inner audio value.
                if (item.getAudio() != null && item.getAudio().getAudio() != null)
                    binding.audioPanel.setVisibility(View.VISIBLE);
                else
                    binding.audioPanel.setVisibility(View.GONE);
            }

            @Override
            public void onClick(View view) {
                
                if (item == null)
                    return;

                switch (view.getId()) {
                    case R.id.video_button:
                        // A single video plays directly. Several videos open a VideoFragment list,
                        // and the center of the tapped button's on-screen rectangle is passed to
                        // addPage.
                        if (item.getItem().getVideos().size() == 1)
                            playVideo(item.getItem().getVideos().get(0), item.getItem_id());
                        else {
                            Rect rect = new Rect();
                            view.getGlobalVisibleRect(rect);
                            addPage(VideoFragment.newInstance(item.getItem().getVideos(), item.getItem_id()),
                                    rect.centerX(),
                                    rect.centerY());
                        }
                        break;
                    case R.id.favorite_button:
                        // A stop that is already a favorite is sent as false to remove it.
                        // Otherwise a coupon for the item is shown first and true is sent. Both
                        // requests use this holder as the callback.
                        if (item.getFavorite()) {
                            new WSSendFavoriteItem(getActivity(),
                                    false,
                                    item.getItem_id(),
                                    this)
                                    .async(getProgress());
                        }
                        else {
                            CouponHelper.showCouponByItemId(getActivity(), item.getItem_id());
                            new WSSendFavoriteItem(getActivity(),
                                    true,
                                    item.getItem_id(),
                                    this)
                                    .async(getProgress());
                        }
                        break;
                    case R.id.gallery_button:
                        // The main image goes first, with the item name and a null third value,
                        // followed by the extra photos. The gallery opens at index 0, so the main
                        // image shows first when there is one.
                        ArrayList<PhotoEntity> list = new ArrayList<PhotoEntity>();
                        if (item.getItem().getImage() != null)
                            list.add(new PhotoEntity(item.getItem().getImage(),
                                    item.getItem().getName(),
                                    null));
                        if (item.getItem().getPhotos() != null)
                            list.addAll(item.getItem().getPhotos());
                        addPage(GalleryPhotoFragment.newInstanceWithPhotoEntites(list, 0));
                        break;
                    case R.id.audio_play:
                        playOrPause();
                        break;
                    case R.id.ar_button:
                        // Only the first AR SDK entry is opened. An ItemAR event with the item id
                        // is logged after the page is added.
                        addPage(ArDetailsFragment.newInstance(item.getItem().getAr_sdks().get(0),
                                item.getItem().getName(), item.getItem_id()));
                        EventLog.sendLog(
                                TourItemItemFragment.this.getActivity(),
                                EventLog.LogEventType.ItemAR,
                                EventLog.LogParamName.ItemId,
                                item.getItem_id());
                        break;
                    case R.id.audio_button:
                        if (binding.audioPanel.getVisibility() == View.VISIBLE)
                            binding.audioPanel.setVisibility(View.GONE);
                        else
                            binding.audioPanel.setVisibility(View.VISIBLE);
                        break;
                }
            }

            /**
             * A failed request changes nothing. The method also stops when the fragment has no
             * activity, so the entity flags stay as they were.
             */
            @Override
            public void favoriteResult(boolean success, long item_id, boolean isFavorite) {

                if (success) {

                    if (getActivity() == null)
                        return;

                    // Every stop with the same item id is updated, so an item that appears twice
                    // in the tour shows the same state when its row is bound again.
                    for (int i = 0; i < TourAdapter.this.getItemCount(); i++) {
                        TourItemEntity t = TourAdapter.this.getItem(i);
                        if (t.getItem_id() == item_id)
                            t.setFavorite(isFavorite);
                    }
                    // The icon is redrawn on the UI thread, and only if this holder is still bound
                    // to that item id, because the row may have been reused for another stop while
                    // the request ran.
                    getActivity().runOnUiThread(() -> {
                        if (item != null && item.getItem_id() == item_id)
                            ItemHolder.this.binding.favoriteButton.setImageResource(item.getFavorite() ? R.drawable.item_heart : R.drawable.item_heart_outline);
                    });
                }
            }
        }
    }
}
