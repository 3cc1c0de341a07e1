/*
 * Shows one dining or gift entry: a header map image with a marked position, an HTML description,
 * opening hours, a horizontal photo strip and an optional reservation link. The fragment is built
 * either with the whole entity or with only its id. onCreate reads whichever argument is present.
 * onViewCreated then either renders the entity at once or fetches it through WSDineGift, and both
 * paths end in dineGiftDetailsResponse, which stores the entity and fills the views on the UI
 * thread. Taps on photos go through onClick, which reads the position tag and opens the gallery at
 * that photo.
 */
package com.syrato.museumibeacon.fragments.infos;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrato.museumibeacon.MuseumApp;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.entities.DineGiftEntity;
import com.syrato.museumibeacon.entities.PhotoEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.fragments.items.GalleryPhotoFragment;
import com.syrato.museumibeacon.utils.EventLog;
import com.syrato.museumibeacon.utils.HtmlHelper;
import com.syrato.museumibeacon.widgets.ImageMapView;
import com.syrato.museumibeacon.widgets.ResRoundRectImageView;
import com.syrato.museumibeacon.widgets.TypefacedTextView;
import com.syrato.museumibeacon.ws.WSDineGift;

import java.util.ArrayList;

public class DineGiftDetailsFragment extends BaseFragment implements WSDineGift.WSGiftDetailsResponse, View.OnClickListener {

    /**
     * The open event is logged only when an entity is given. The entity is stored whole in the
     * arguments, so no request is needed later.
     */
    public static DineGiftDetailsFragment newInstance(DineGiftEntity dineGiftEntity) {
        if (dineGiftEntity != null)
            EventLog.sendObjectIdLog(MuseumApp.getAppContext(), EventLog.LogEventType.DineGiftOpen, dineGiftEntity.getId());

        Bundle args = new Bundle();
        args.putSerializable("DineGiftEntity", dineGiftEntity);
        DineGiftDetailsFragment frag = new DineGiftDetailsFragment();
        frag.setArguments(args);
        return frag;
    }

    /**
     * This path logs the open event with the given id and leaves loading to onViewCreated.
     */
    public static DineGiftDetailsFragment newInstance(long id) {
        EventLog.sendObjectIdLog(MuseumApp.getAppContext(), EventLog.LogEventType.DineGiftOpen, id);

        Bundle args = new Bundle();
        args.putLong("DineGiftId", id);
        DineGiftDetailsFragment frag = new DineGiftDetailsFragment();
        frag.setArguments(args);
        return frag;
    }

    private ImageMapView imageHeader;
    private ScrollView contentScrollView;
    private WebView descriptions;
    private TypefacedTextView hoursHeader;
    private TypefacedTextView reservationOpenTable;
    private RecyclerView item_view;

    private DineGiftEntity dineGiftEntity;
    /**
     * Stays 0 when the arguments hold neither key. In that case the request in onViewCreated is
     * made with id 0.
     */
    private long entity_id;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The entity key is checked before the id key, so a passed entity wins over an id.
            if (getArguments().containsKey("DineGiftEntity")) {
                dineGiftEntity = (DineGiftEntity) getArguments().getSerializable("DineGiftEntity");
                // The title is set early only when the entity is already known. Otherwise it is
                // set once the response arrives.
                if (dineGiftEntity != null)
                    setTitle(dineGiftEntity.getInfo_name());
            } else if (getArguments().containsKey("DineGiftId")) {
                entity_id = getArguments().getLong("DineGiftId");
            }
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dine_gifts_details, container, false);
        imageHeader = view.findViewById(R.id.dineGiftImage);
        contentScrollView = view.findViewById(R.id.dineGiftDetailsScroller);
        descriptions = view.findViewById(R.id.dineGiftDescriptions);
        hoursHeader = view.findViewById(R.id.dineGiftHours);
        reservationOpenTable = view.findViewById(R.id.reservation_open_table);
        item_view = view.findViewById(R.id.item_view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both branches meet in dineGiftDetailsResponse, so drawing code lives in one place.
        if (dineGiftEntity != null)
            dineGiftDetailsResponse(dineGiftEntity);
        else
            new WSDineGift(getActivity(), entity_id, this).async(getProgress());
    }


    @Override
    public void dineGiftDetailsResponse(final DineGiftEntity entity) {
        // Stored before posting, so onClick can later read the photo list from the same entity.
        dineGiftEntity = entity;
        if (getActivity() != null)
            getActivity().runOnUiThread(() -> {
                // Because all view work runs inside runOnUiThread, the response may arrive on any
                // thread. Nothing is drawn if the fragment has no activity.
                setTitle(dineGiftEntity.getInfo_name());
                imageHeader.setImageResource(dineGiftEntity.getMap_image());
                imageHeader.setPosition(dineGiftEntity.getMap_x(), dineGiftEntity.getMap_y());
                HtmlHelper.initVebView(descriptions);
                HtmlHelper.addTeamColor(descriptions, entity.getDescription());
                HtmlHelper.setLinkifyText(hoursHeader, dineGiftEntity.getHours());
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                item_view.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                item_view.setAdapter(new PhotoAdapter(dineGiftEntity.getPhotos()));
                // The gap is 10 dp in pixels, e.g. density 2.0 gives a 20 px gap.
                item_view.addItemDecoration(new PhotoSpaceItemDecoration((int) (getResources().getDisplayMetrics().density * 10)));
                // The reservation button is shown and wired only for a non-null, non-empty URL.
                // Otherwise it keeps its layout visibility.
                if (dineGiftEntity.getOpentable_url() != null && dineGiftEntity.getOpentable_url().length() > 0) {
                    reservationOpenTable.setVisibility(View.VISIBLE);
                    reservationOpenTable.setOnClickListener(v -> showWebView(dineGiftEntity.getOpentable_url()));
                }
            });
    }

    @Override
    public void onClick(View v) {
        // Only Integer tags, the photo positions set in bind, open the gallery. Other views are
        // ignored.
        if (v.getTag() != null) {

            if (v.getTag() instanceof Integer) {
                int position = (int) v.getTag();
                // The gallery gets the full photo list and starts at the tapped index.
                addPage(GalleryPhotoFragment.newInstanceWithPhotoEntites(dineGiftEntity.getPhotos(), position));
            }
        }
    }

    /**
     * Builds square photo tiles, 220 dp wide with 10 dp rounded corners. Both sizes are converted
     * to pixels once, e.g. density 3.0 gives 660 px tiles with 30 px corners.
     */
    class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {
        ArrayList<PhotoEntity> mTab;
        int itemWidth, corner;

        public PhotoAdapter(ArrayList<PhotoEntity> photoEntities) {
            this.mTab = photoEntities;
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            itemWidth = (int) (220 * metrics.density);
            corner = (int) (10 * metrics.density);
        }

        @Override
        public int getItemCount() {
            // A null photo list gives an empty strip.
            return mTab != null ? mTab.size() : 0;
        }

        @NonNull
        @Override
        public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The image view itself is the item view; no layout is inflated.
            return new PhotoViewHolder(new ResRoundRectImageView(parent.getContext()));
        }

        @Override
        public void onBindViewHolder(@NonNull PhotoViewHolder holder, int position) {
            holder.bind(position, mTab.get(position));
        }

        class PhotoViewHolder extends RecyclerView.ViewHolder {

            ResRoundRectImageView image;

            public PhotoViewHolder(ResRoundRectImageView itemView) {
                super(itemView);
                this.image = itemView;
                image.setCorner(corner);
                // Clicks are forwarded to the fragment's onClick, which needs the position tag set
                // in bind.
                image.setOnClickListener(DineGiftDetailsFragment.this::onClick);
                image.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, itemWidth));
            }

            void bind(int position, PhotoEntity photoEntity) {
                // The tag is reset on each bind because recycled views move between positions.
                image.setTag(position);
                // Always uses the square image variant, matching the square tile size.
                image.setImageResource(photoEntity.getImage().getSquare());
            }
        }
    }

    /**
     * Adds a fixed left offset before every photo, the first one included.
     */
    public class PhotoSpaceItemDecoration extends RecyclerView.ItemDecoration {

        private final int horizontalSpaceHeight;

        public PhotoSpaceItemDecoration(int horizontalSpaceHeight) {
            this.horizontalSpaceHeight = horizontalSpaceHeight;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Only the left edge is set. The other sides stay as the RecyclerView passed them.
            outRect.left = horizontalSpaceHeight;
        }
    }
}
