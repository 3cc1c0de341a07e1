/*
 * Builds a two-level scrolling list for a virtual tour. Every even position is a section header,
 * and every odd position holds either one large tappable image or a horizontal strip of tappable
 * cards. refreshData decides which sections exist from the entity's lists and two boolean app
 * parameters, and records them in mGroups, which maps each odd position to a section id. Item
 * count, view type, header title and binding all read from that map. Taps go to a
 * VirtualTourAdapterClickCallback supplied by the host, and the entity and section map can be
 * saved to and restored from a Bundle.
 */
package com.syrato.museumibeacon.adapters;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.entities.AppVideoEntity;
import com.syrato.museumibeacon.entities.ExhibitsDetailEntity;
import com.syrato.museumibeacon.entities.ImageEntity;
import com.syrato.museumibeacon.entities.ItemInfoEntity;
import com.syrato.museumibeacon.entities.VirtualTourEntity;
import com.syrato.museumibeacon.ws.WSApp;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class VirtualTourAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Section ids, stored as values in mGroups and in each holder's type field. Despite the names
     * they are not adapter positions: a section's real position depends on which earlier sections
     * refreshData included.
     */
    private static final int CONTENT_360_POSITION = 0;
    private static final int ITEMS_POSITION = 2;
    private static final int VIDEOS_POSITION = 4;
    private static final int EXHIBITS_POSITION = 6;
    private static final int SELFIE_POSITION = 8;
    private static final int EXPERIENCE_AUGMENTED_REALITY = 10;

    /**
     * View types returned by getItemViewType; any other value, such as its -1 fallback, makes
     * onCreateViewHolder throw.
     */
    private static final int HEADER_VIEW_TYPE = 0;
    private static final int INNER_RECYCLER_VIEW_TYPE = 1;
    private static final int FULL_IMAGE_VIEW_TYPE = 2;

    private LayoutInflater mInflater;
    private VirtualTourAdapterClickCallback mCallback;
    /**
     * Maps the odd adapter position of each content row (1, 3, 5, ...) to its section id, with the
     * section's header one position before it. refreshData and onRestoreInstanceState replace it
     * as a whole.
     */
    private HashMap<Integer, Integer> mGroups = new HashMap<>();
    private Context mContext;

    private VirtualTourEntity mData;

    public VirtualTourAdapter(Context context, VirtualTourAdapterClickCallback callback) {
        this.mContext = context;
        this.mCallback = callback;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case HEADER_VIEW_TYPE:
                return new HeaderViewHolder(mInflater.inflate(R.layout.virtualtour_header_view_cell, parent, false));
            case INNER_RECYCLER_VIEW_TYPE:
                return new InnerRecyclerViewHolder(mInflater.inflate(R.layout.virtualtour_inner_recycler_view_cell, parent, false));
            case FULL_IMAGE_VIEW_TYPE:
                return new FullImageViewHolder(mInflater.inflate(R.layout.virtualtour_full_image_view_cell, parent, false));
            default:
                // Reached when getItemViewType returned -1, meaning an odd position missing from
                // mGroups or mapped to an unknown id.
                throw new RuntimeException("Unsupported view type found in: " + this.getClass().getName());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The view type is recomputed from mGroups rather than read from the holder, so binding
        // follows the current map.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case HEADER_VIEW_TYPE:
                ((HeaderViewHolder) holder).setTitle(getHeaderTitle(position));
                break;
            case INNER_RECYCLER_VIEW_TYPE:
                // Guards against a position absent from the map, since unboxing a missing value
                // into int would throw NullPointerException.
                if (mGroups.get(position) != null) {
                    int type = mGroups.get(position);
                    ((TypeViewHolder) holder).type = type;

                    // The ratio scales the 140dp row height, and the drawable goes in each card's
                    // top-right corner. Videos get their own corner drawable, while items and
                    // exhibits share R.drawable.transparent.
                    switch (type) {
                        case VIDEOS_POSITION:
                            ((InnerRecyclerViewHolder) holder).setData(mData.getAppVideos(), 1, R.drawable.virtual_tour_video);
                            break;

                        case EXHIBITS_POSITION:
                            ((InnerRecyclerViewHolder) holder).setData(mData.getExhibits(), 1.2f, R.drawable.transparent);
                            break;

                        case ITEMS_POSITION:
                            ((InnerRecyclerViewHolder) holder).setData(mData.getItems(), 1, R.drawable.transparent);
                            break;
                    }
                }
                break;
            case FULL_IMAGE_VIEW_TYPE:
                // No null check is needed: getItemViewType only returns FULL_IMAGE_VIEW_TYPE when
                // mGroups holds a key for this position.
                int type = mGroups.get(position);
                ((FullImageViewHolder) holder).type = type;

                // Each big-image section passes its image, the drawable Picasso shows on a load
                // error, the overlay drawable for the middle image and a string resource used as
                // content description.
                switch (type) {
                    case CONTENT_360_POSITION:
                        FullImageViewHolder fullImageViewHolder = (FullImageViewHolder) holder;
                        fullImageViewHolder.setImage(mData.getContent360Image(), R.drawable.virtual_tour_museum, R.drawable.virtual_tour_360, R.string.virtual_reality);
                        break;

                    case SELFIE_POSITION:
                        fullImageViewHolder = (FullImageViewHolder) holder;
                        fullImageViewHolder.setImage(mData.getSelfieImage(), R.drawable.virtual_tour_selfie, R.drawable.transparent, R.string.selfie);
                        break;

                    case EXPERIENCE_AUGMENTED_REALITY:
                        fullImageViewHolder = (FullImageViewHolder) holder;
                        fullImageViewHolder.setImage(mData.getExperienceArImage(),R.drawable.virtual_tour_ar,R.drawable.transparent,R.string.augmented_reality);
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Two rows per section, a header and its content, so three sections give six rows.
        return mGroups != null ? mGroups.size() * 2 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Even positions are always headers; odd positions depend on the section id stored for
        // them.
        if (position % 2 == 0) {
            return HEADER_VIEW_TYPE;
        } else {
            if (mGroups.containsKey(position)) {
                switch (mGroups.get(position)) {
                    case CONTENT_360_POSITION:
                    case SELFIE_POSITION:
                    case EXPERIENCE_AUGMENTED_REALITY:
                        return FULL_IMAGE_VIEW_TYPE;

                    case VIDEOS_POSITION:
                    case EXHIBITS_POSITION:
                    case ITEMS_POSITION:
                        return INNER_RECYCLER_VIEW_TYPE;
                }
            }
        }
        // Fallback for an odd position with no known section; onCreateViewHolder throws for it.
        return -1;
    }

    /**
     * Rebuilds the section map in a fixed order (360 content, items, app videos, exhibits, selfie,
     * AR), skipping empty or disabled sections, so sections pack into consecutive odd positions.
     * Example: with only items and exhibits non-empty, hide_photo_filters false and
     * show_ar_in_virtual_tour false, the map becomes {1: ITEMS, 3: EXHIBITS, 5: SELFIE} and
     * getItemCount returns 6. A null argument throws on the first getter.
     */
    public void refreshData(VirtualTourEntity data) {
        this.mData = data;
        this.mGroups = new HashMap<>();

        // Content rows start at position 1 because position 0 is the first header.
        int groupIndex = 1;
        // The 360 section shows a single image, but it is included when either photos or videos
        // exist.
        if ((mData.getPhotos() != null && mData.getPhotos().size() > 0) ||
                (mData.getVideos() != null && mData.getVideos().size() > 0)) {
            mGroups.put(groupIndex, CONTENT_360_POSITION);
            groupIndex += 2;
        }
        if (mData.getItems() != null && mData.getItems().size() > 0) {
            mGroups.put(groupIndex, ITEMS_POSITION);
            groupIndex += 2;
        }
        if (mData.getAppVideos() != null && mData.getAppVideos().size() > 0) {
            mGroups.put(groupIndex, VIDEOS_POSITION);
            groupIndex += 2;
        }
        if (mData.getExhibits() != null && mData.getExhibits().size() > 0) {
            mGroups.put(groupIndex, EXHIBITS_POSITION);
            groupIndex += 2;
        }

        // Selfie is shown by default and hidden only when its parameter is true. AR is the
        // reverse, shown only when its parameter is true.
        if (!WSApp.getBooleanParametr("hide_photo_filters")) {
            mGroups.put(groupIndex, SELFIE_POSITION);
            groupIndex += 2;
        }

        if (WSApp.getBooleanParametr("show_ar_in_virtual_tour")){
            // No increment here because AR is always the last section added.
            mGroups.put(groupIndex, EXPERIENCE_AUGMENTED_REALITY);
        }

        // A full refresh, since the count and the meaning of every position may have changed.
        notifyDataSetChanged();
    }

    /**
     * Saves both the entity and the section map, so a restored adapter can rebuild rows without
     * recomputing sections or rereading the WSApp parameters.
     */
    public Bundle onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("ADAPTER_DATA", this.mData);
        bundle.putSerializable("GROUPS_DATA", this.mGroups);
        return bundle;
    }

    /**
     * Replaces state from a Bundle produced by onSaveInstanceState, and a null bundle leaves
     * current state as is. No notifyDataSetChanged call is made here.
     */
    public void onRestoreInstanceState(Bundle instate) {
        if (instate != null) {
            this.mData = (VirtualTourEntity) instate.getSerializable("ADAPTER_DATA");
            // The value was stored as a HashMap<Integer, Integer>, so this unchecked cast matches
            // what onSaveInstanceState wrote.
            this.mGroups = (HashMap<Integer, Integer>) instate.getSerializable("GROUPS_DATA");
        }
    }

    /**
     * Titles a header from the section one position below it, using the entity's custom name when
     * it is non-empty and a default string resource otherwise. Returns an empty string when no
     * section follows.
     */
    private String getHeaderTitle(int headerPosition) {
        int itemsPosition = headerPosition + 1;
        if (mGroups.containsKey(itemsPosition)) {
            switch (mGroups.get(itemsPosition)) {
                case CONTENT_360_POSITION:
                    return mData.getContent360Name().length() > 0 ? mData.getContent360Name() : mContext.getString(R.string.virtual_tour_content_360_name_default);

                case ITEMS_POSITION:
                    return mData.getItemsName() != null && mData.getItemsName().length() > 0 ? mData.getItemsName() : mContext.getString(R.string.virtual_tour_items_name_default);

                case VIDEOS_POSITION:
                    return mData.getVideosName() != null && mData.getVideosName().length() > 0 ? mData.getVideosName() : mContext.getString(R.string.virtual_tour_top_videos_name_default);

                case EXHIBITS_POSITION:
                    return mData.getExhibitsName() != null && mData.getExhibitsName().length() > 0 ? mData.getExhibitsName() : mContext.getString(R.string.virtual_tour_exhibits_name_default);

                case SELFIE_POSITION:
                    return (mData.getSefieName() != null && mData.getSefieName().length() > 0) ? mData.getSefieName() : mContext.getString(R.string.virtual_tour_selfie_name_default);

                case EXPERIENCE_AUGMENTED_REALITY:
                    return (mData.getExperienceArName() != null && mData.getExperienceArName().length() > 0 ? mData.getExperienceArName() : mContext.getString(R.string.virtual_tour_experience_ar_name_default));
            }
        }

        return "";
    }

    /**
     * Base holder carrying the section id, so click handlers know which section they are showing.
     * onBindViewHolder sets it for content rows.
     */
    private class TypeViewHolder extends RecyclerView.ViewHolder {

        int type;

        public TypeViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    private class HeaderViewHolder extends TypeViewHolder {
        private TextView mHeaderTitleTextView;

        public HeaderViewHolder(View headerView) {
            super(headerView);
            mHeaderTitleTextView = headerView.findViewById(R.id.header_title_text_view);
        }

        public void setTitle(String title) {
            mHeaderTitleTextView.setText(title);
        }
    }

    private class InnerRecyclerViewHolder extends TypeViewHolder {
        private RecyclerView mInnerRecyclerView;
        private InnerRecyclerViewAdapter mAdapter;

        public InnerRecyclerViewHolder(View cellView) {
            super(cellView);
            this.mInnerRecyclerView = cellView.findViewById(R.id.inner_recycler_view);
            // Horizontal and not reversed, so cards run left to right.
            this.mInnerRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
            this.mAdapter = new InnerRecyclerViewAdapter();
            this.mInnerRecyclerView.setAdapter(mAdapter);
        }

        /**
         * Sets the row height to 140dp scaled by iconRatio, then hands the list to the inner
         * adapter. Example: exhibits pass 1.2, so at density 2 the row is 140 * 2 = 280px times
         * 1.2 = 336px, while items and videos stay at 280px.
         */
        private void setData(ArrayList<? extends VirtualTourDisplayList> data, float iconRatio, int rightCornerIcon) {
            float heightDp = 140;
            ViewGroup.LayoutParams params = this.itemView.getLayoutParams();
            params.height = (int) (((TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp, mContext.getResources().getDisplayMetrics()))) * iconRatio);
            mAdapter.refreshData(data, rightCornerIcon);
        }
    }

    private class FullImageViewHolder extends TypeViewHolder {

        private ImageView mFullCellBackground;
        private ImageView mMiddleImage;

        private FullImageViewHolder(View fullImageView) {
            super(fullImageView);
            this.mFullCellBackground = fullImageView.findViewById(R.id.image_view);
            this.mMiddleImage = fullImageView.findViewById(R.id.middle_image_view);
            // The listener is set once per holder but reads type at tap time, so it follows
            // whichever section the recycled holder is bound to now.
            fullImageView.setOnClickListener(v -> {
                if (mCallback != null) {
                    if (type == SELFIE_POSITION) {
                        mCallback.takeSelfieClicked();
                    }
                    if (type == EXPERIENCE_AUGMENTED_REALITY){
                        mCallback.experienceARClicked();
                    }
                    if (type == CONTENT_360_POSITION){
                        mCallback.show360DetailsClicked();
                    }
                }
            });
        }

        /**
         * Overload without a content description; it passes 0, which the four-argument version
         * skips.
         */
        private void setImage(ImageEntity image, int errorImageResourceID, int transparentImage){
            setImage(image, errorImageResourceID, transparentImage, 0);
        }

        private void setImage(ImageEntity image, int errorImageResourceID, int transparentImage, int contentDescription) {
            // The overlay is set first, whether or not a background image exists.
            mMiddleImage.setImageResource(transparentImage);
            if (image != null) {
                Picasso.get().load(image.getFull()).error(errorImageResourceID).into(mFullCellBackground);
            } else {
                // Cancels any pending load into this recycled view, so an earlier request cannot
                // fill it after the image is cleared.
                Picasso.get().cancelRequest(mFullCellBackground);
                mFullCellBackground.setImageDrawable(null);
            }
            if (contentDescription > 0){
                this.mFullCellBackground.setContentDescription(mFullCellBackground.getResources().getString(contentDescription));
            }
        }
    }

    /**
     * Adapter for the horizontal card strip inside a content row. Each InnerRecyclerViewHolder
     * owns one instance and refills it on every bind.
     */
    private class InnerRecyclerViewAdapter extends RecyclerView.Adapter<InnerRecyclerViewAdapter.ViewHolder> {

        private ArrayList<? extends VirtualTourDisplayList> mData;
        private int mTopRightCornerIconID;

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.virtualtour_inner_recycler_view_holder, parent, false);

            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Width is set to the parent's measured height, giving square cards as tall as the
            // row.
            layoutParams.width = parent.getMeasuredHeight();
            view.setLayoutParams(layoutParams);

            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // 10dp, split half to each side, so neighbouring cells end up 10dp apart.
            float px_10dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, mContext.getResources().getDisplayMetrics());
            ViewGroup.MarginLayoutParams par = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();

            // The int cast happens before the division: at density 1.5, px_10dp is 15, so each
            // inner side gets 7px. The first card has no left margin and the last no right margin,
            // so a single card gets neither.
            int first = position == 0 ? 0 : (int) px_10dp / 2;
            int second = position == (getItemCount() - 1) ? 0 : (int) px_10dp / 2;

            par.setMargins(first, 0, second, 0);
            holder.refreshCell(mData.get(position), mTopRightCornerIconID);

        }

        @Override
        public int getItemCount() {
            return mData != null ? mData.size() : 0;
        }

        /**
         * Swaps in the list and corner icon together, then redraws every card.
         */
        public void refreshData(ArrayList<? extends VirtualTourDisplayList> data, int topRightCornerIconID) {
            this.mData = data;
            this.mTopRightCornerIconID = topRightCornerIconID;
            notifyDataSetChanged();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            private ImageView mImageView;
            private TextView mTextContainer;
            private ImageView mTopRightCornerImageView;

            /**
             * The item last bound, which the click listener reads to choose a callback by its
             * runtime class. A tap before any bind leaves it null and calls nothing.
             */
            private VirtualTourDisplayList item;

            private ViewHolder(View view) {
                super(view);
                this.mImageView = view.findViewById(R.id.image_view);
                this.mTextContainer = view.findViewById(R.id.text_container);
                this.mTopRightCornerImageView = view.findViewById(R.id.top_right_corner_icon_image_view);
                view.setOnClickListener(v -> {
                    if (mCallback != null) {
                        if (item instanceof ItemInfoEntity) {
                            mCallback.openItem((ItemInfoEntity) item);

                        } else if (item instanceof ExhibitsDetailEntity) {
                            mCallback.openExhibitsEntity((ExhibitsDetailEntity) item);

                        } else if (item instanceof AppVideoEntity) {
                            mCallback.openAppVideo((AppVideoEntity) item);
                        }
                    }
                });
            }

            /**
             * Stores the item for the click listener alongside drawing its name, corner icon and
             * Picasso-loaded image; a null item throws on getItemName.
             */
            private void refreshCell(VirtualTourDisplayList item, int topRightCornerIconID) {
                this.mTopRightCornerImageView.setImageResource(topRightCornerIconID);
                this.mTextContainer.setText(item.getItemName());
                this.item = item;
                Picasso.get().load(item.getImageURL()).into(this.mImageView);
            }

        }
    }

    /**
     * Receiver for taps. Full-image rows call the three no-argument methods by section id, and
     * strip cards call the open methods by entity class.
     */
    public interface VirtualTourAdapterClickCallback {

        void openItem(ItemInfoEntity itemInfoEntity);

        void openAppVideo(AppVideoEntity appVideoEntity);

        void openExhibitsEntity(ExhibitsDetailEntity exhibitsDetailEntity);

        void takeSelfieClicked();

        void experienceARClicked();

        void show360DetailsClicked();

    }

    /**
     * Common view of the entities shown in a strip: the URL Picasso loads into the card image and
     * the name set as its text.
     */
    public interface VirtualTourDisplayList{

        String getImageURL();
        String getItemName();

    }
}
