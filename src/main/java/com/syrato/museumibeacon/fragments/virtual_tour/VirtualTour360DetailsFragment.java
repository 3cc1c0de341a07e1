/*
 * Shows one virtual tour as a 360 image with pins drawn over it, plus a list of the same tour's
 * videos and photos. onCreate reads the tour from the arguments, and createContentView and
 * everything after it depend on that tour. Picasso loads the image into the background view. On
 * success it loads it again into this fragment as a Target, which yields the bitmap's pixel size.
 * That size sets the aspect multiplier of the frame, and after the next layout pass drawPins
 * places each pin by scaling its coordinates from image pixels to the frame's size. Taps on list
 * rows or on pins both lead to video playback or to PanoramaDetailFragment.
 */
package com.syrato.museumibeacon.fragments.virtual_tour;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.adapters.VirtualTour360DetailsAdapter;
import com.syrato.museumibeacon.entities.AppVideoEntity;
import com.syrato.museumibeacon.entities.LocationAwareEntity;
import com.syrato.museumibeacon.entities.PhotoEntity;
import com.syrato.museumibeacon.entities.VirtualTourEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.fragments.infos.panorama.PanoramaDetailFragment;
import com.syrato.museumibeacon.widgets.AspectFrameLayout;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;

/**
 * Implements Picasso's Target so that onBitmapLoaded receives the decoded bitmap, and the adapter
 * callback so that list taps come back here.
 */
public class VirtualTour360DetailsFragment extends BaseFragment implements Target, VirtualTour360DetailsAdapter.VirtualTour360DetailsAdapterClickCallback {

    /**
     * The Recycler view items.
     */
    private RecyclerView mRecyclerView;
    /**
     * The container holding the pins.
     */
    private FrameLayout mPinsContainer;
    /**
     * The background image of the pins container.
     */
    private ImageView mPinsContainerBackgroundImageView;
    /**
     * The Virtual tour object.
     */
    private VirtualTourEntity mVirtualTourEntity;

    /**
     * The Adapter for inner recycler view.
     */
    private VirtualTour360DetailsAdapter mAdapter;
    /**
     * The Aspect frame layout which will resize the container to the wanted proportions.
     */
    private AspectFrameLayout mAspectFrameLayout;
    /**
     * The Photo's real dimensions to be able to compute the pins location.
     */
    private float mPhotoOriginalWidth = 0f,
            mPhotoOriginalHeight = 0f;

    /**
     * Content view
     */
    @Override
    public View createContentView(final LayoutInflater inflater,
                                  final ViewGroup container,
                                  final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_virtual_tour_360_details, container, false);

        mPinsContainerBackgroundImageView = view.findViewById(R.id.image_view);
        mPinsContainer = view.findViewById(R.id.pins_container);
        mAspectFrameLayout = view.findViewById(R.id.root_aspect_frame_layout);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getBaseContext()));
        // Reads the pin icon from mVirtualTourEntity, which is set only when the fragment was
        // created with newInstance's argument.
        mRecyclerView.setAdapter(mAdapter = new VirtualTour360DetailsAdapter(getActivity().getBaseContext(), mVirtualTourEntity.getPinIcon()));

        return view;
    }

    /**
     * New instance.
     */
    public static VirtualTour360DetailsFragment newInstance(final VirtualTourEntity entity) {
        VirtualTour360DetailsFragment fragment = new VirtualTour360DetailsFragment();
        Bundle args = new Bundle();
        // The key must match the one onCreate reads; the entity travels as a Serializable.
        args.putSerializable("VirtualTour_Entity", entity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null &&
                getArguments().containsKey("VirtualTour_Entity")) {
            // Without this argument mVirtualTourEntity stays null, and createContentView relies on
            // it.
            mVirtualTourEntity = (VirtualTourEntity) getArguments().getSerializable("VirtualTour_Entity");
        }

    }

    /**
     * On view created.
     */
    @Override
    public void onViewCreated(final View view,
                              @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(getString(R.string.virtual_tour_page_title));

        // The adapter exists only after createContentView, so the callback is set here, once the
        // view is built.
        mAdapter.setCallback(this);

        initFragment();
    }

    /**
     * Init fragment. Fill the list and load the 360 photo.
     */
    private void initFragment() {
        mAdapter.addData(mVirtualTourEntity.getVideos());
        // Videos are handed to the adapter before photos.
        mAdapter.addData(mVirtualTourEntity.getPhotos());

        // The first load fills the visible background. Only on success is the same URL requested
        // again into this Target to get the bitmap's size. On error nothing further runs, so no
        // pins are drawn.
        Picasso.get().load(mVirtualTourEntity.getContent360Image().getFull())
                .into(mPinsContainerBackgroundImageView, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        Picasso.get().load(mVirtualTourEntity.getContent360Image().getFull())
                                .into(VirtualTour360DetailsFragment.this);
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                });
    }

    /**
     * On bitmap loaded callback. Add all pins to view.
     */
    @Override
    public void onBitmapLoaded(final Bitmap bitmap,
                               final Picasso.LoadedFrom loadedFrom) {
        mPhotoOriginalWidth = bitmap.getWidth();
        mPhotoOriginalHeight = bitmap.getHeight();

        // Height over width, with a width of 0 replaced by 1. For example, a 4000×2000 image gives
        // a multiplier of 0.5, so the frame is half as tall as it is wide.
        mAspectFrameLayout.setHeightMultiplier(mPhotoOriginalHeight / (mPhotoOriginalWidth == 0 ? 1 : mPhotoOriginalWidth));

        // Pins are placed after the next layout pass, because only then does the frame have the
        // size that the new multiplier gives it.
        mAspectFrameLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                //remove all pins
                mPinsContainer.removeAllViews();
                //stop listening for layout changes
                mAspectFrameLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                //draw pins
                drawPins(mVirtualTourEntity.getPhotos());
                // Pins are cleared first and the listener removes itself, so each bitmap load
                // draws one set of pins and not duplicates. Photos are drawn before videos.
                drawPins(mVirtualTourEntity.getVideos());
            }
        });
    }

    /**
     * On app video clicked.
     *
     * @param appVideoEntity object of selected video
     */
    @Override
    public void onVideoClicked(final AppVideoEntity appVideoEntity) {
        // Called from the list adapter; pin taps reach the same playVideo directly.
        playVideo(appVideoEntity);
    }

    /**
     * On photo clicked.
     *
     * @param photoEntity object for selected photo
     */
    @Override
    public void onPhotoClicked(final PhotoEntity photoEntity) {
        // Called from the list adapter for a photo row; a tap on a photo pin opens the same page.
        addPage(PanoramaDetailFragment.newInstance(photoEntity));
    }

    /**
     * A failure here leaves the image shown but draws no pins, because onBitmapLoaded never runs.
     */
    @Override
    public void onBitmapFailed(final Exception e,
                               final Drawable errorDrawable) {
    }

    @Override
    public void onPrepareLoad(final Drawable placeHolderDrawable) {
    }

    /**
     * Draw pins.
     *
     * @param <T>  the type parameter
     * @param list the list
     */
    private <T> void drawPins(final ArrayList<LocationAwareEntity<T>> list) {
        // getDimension returns pixels as a float; the cast drops the fraction.
        int pinWidth = (int) getActivity().getResources().getDimension(R.dimen.virtual_tour_pin_width);
        int pinHeight = (int) getActivity().getResources().getDimension(R.dimen.virtual_tour_pin_height);

        if (list != null) {

            for (int i = 0; i < list.size(); i++) {
                LocationAwareEntity<T> currentItem = list.get(i);

                // These params are the ones passed to addView, which replaces the ones set on the
                // view just below.
                final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(pinWidth, pinHeight);

                AppCompatImageView pinView = new AppCompatImageView(getActivity().getBaseContext());
                pinView.setBackgroundResource(android.R.color.transparent);
                pinView.setLayoutParams(new FrameLayout.LayoutParams(pinWidth, pinHeight));
                pinView.setAdjustViewBounds(true);

                // A tour that has its own pin icon uses it for every pin; otherwise the built-in
                // drawable is chosen by whether the item is a video.
                if (mVirtualTourEntity.getPinIcon() != null) {
                    Picasso.get().load(mVirtualTourEntity.getPinIcon().getOriginal()).into(pinView);
                } else {
                    pinView.setImageResource(
                            (currentItem.getEntity() instanceof AppVideoEntity) ?
                                    R.drawable.virtual_tour_pin_video_360 :
                                    R.drawable.virtual_tour_pin_photo_360);
                }
                // The tag is the index in this list, which the click handler below uses to find
                // the item in the same list.
                pinView.setTag(i);


                // The pin's bottom centre sits on the point. For example, a 4000 px wide image
                // shown 1000 px wide with x = 2000 and a pin 40 wide gives left = 1000 × 0.5 − 20
                // = 480. With height 2000 shown as 500, y = 1000 and a pin 60 tall, top = 250 − 60
                // = 190.
                params.setMargins(
                        (int) ((mAspectFrameLayout.getAspectLayoutWidth() * (currentItem.getMapXDimension() / mPhotoOriginalWidth))) - (pinWidth / 2),
                        (int) ((mAspectFrameLayout.getAspectLayoutHeight() * (currentItem.getMapYDimension() / mPhotoOriginalHeight))) - (pinHeight),
                        0,
                        0);

                pinView.setOnClickListener(view -> {
                    if (view.getTag() != null && view.getTag() instanceof Integer) {
                        LocationAwareEntity<T> entity = list.get((Integer) (view.getTag()));
                        if (entity.getEntity() instanceof AppVideoEntity) {
                            playVideo((AppVideoEntity) (entity.getEntity()));
                        } else {
                            // Any item that is not an AppVideoEntity is cast to PhotoEntity.
                            addPage(PanoramaDetailFragment.newInstance((PhotoEntity) (entity.getEntity())));
                        }
                    }
                });

                // Left and top margins in a FrameLayout position the pin from the container's
                // top-left corner.
                mPinsContainer.addView(pinView, params);

            }
        }
    }
}
