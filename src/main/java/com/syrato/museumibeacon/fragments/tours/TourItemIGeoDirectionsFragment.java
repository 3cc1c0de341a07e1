/*
 * Shows a tour as one scrolling list in which every tour item gets a detail row, and every item
 * after the first is preceded by a row with a Google map that marks that item. If WSApp returns an
 * overlay in onCreate, the fragment starts with the last cached GeoMap and asks WSMaps for a fresh
 * one, which mapsResponse stores in zoo_map. The adapter flattens the tour items into ItemType
 * rows. Direction rows start a MapView by hand; onMapReady then places the camera, loads the
 * overlay image through Picasso, drops a marker and has GeoMapPath draw lines from the user's
 * position using zoo_map. Item rows render HTML text and an image, and their buttons open AR,
 * video or gallery pages or toggle a favorite through WSSendFavoriteItem.
 */
package com.syrato.museumibeacon.fragments.tours;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.syrato.museumibeacon.LocationActivity;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.TourDetailGeoDirectionRowBinding;
import com.syrato.museumibeacon.databinding.TourDetailIteminfoRowBinding;
import com.syrato.museumibeacon.entities.AudioEntity;
import com.syrato.museumibeacon.entities.GeoMap;
import com.syrato.museumibeacon.entities.GeoMapOverlayEntity;
import com.syrato.museumibeacon.entities.LocationEntity;
import com.syrato.museumibeacon.entities.PhotoEntity;
import com.syrato.museumibeacon.entities.TourEntity;
import com.syrato.museumibeacon.entities.TourItemEntity;
import com.syrato.museumibeacon.fragments.VideoFragment;
import com.syrato.museumibeacon.fragments.infos.ArDetailsFragment;
import com.syrato.museumibeacon.fragments.items.GalleryPhotoFragment;
import com.syrato.museumibeacon.utils.CouponHelper;
import com.syrato.museumibeacon.utils.EventLog;
import com.syrato.museumibeacon.utils.GeoMapPath;
import com.syrato.museumibeacon.utils.HtmlHelper;
import com.syrato.museumibeacon.widgets.ScreenScroller;
import com.syrato.museumibeacon.ws.WSApp;
import com.syrato.museumibeacon.ws.WSMaps;
import com.syrato.museumibeacon.ws.WSSendFavoriteItem;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;

/**
 * Implements WSMaps.WSMapsResponse so the map requested in onCreate arrives in mapsResponse.
 */
public class TourItemIGeoDirectionsFragment extends TourItemBaseFragment implements WSMaps.WSMapsResponse {

    /**
     * Read once in onCreate. While it is null, no map is requested, and onMapReady skips both
     * camera placement and the overlay image.
     */
    protected GeoMapOverlayEntity geo_map_overlay;
    /**
     * Map data used for path finding. It starts as the last cached map and is replaced when WSMaps
     * answers; showPath draws nothing while it is null.
     */
    protected GeoMap zoo_map;

    /**
     * The tour goes into the arguments bundle under "Tour_entity", not into a field, so it
     * survives the fragment being recreated.
     */
    public static TourItemIGeoDirectionsFragment newInstance(TourEntity tourEntity){
        Bundle b = new Bundle();
        TourItemIGeoDirectionsFragment f = new TourItemIGeoDirectionsFragment();
        b.putSerializable("Tour_entity", tourEntity);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The overlay must be read first, because both the cached map and the network request
        // depend on it being non-null.
        geo_map_overlay = WSApp.getGeoMapOverlay();
        if (geo_map_overlay != null) {
            zoo_map = WSMaps.getLastMap();
            new WSMaps(getActivity(), this).async();
        }
    }



    @Override
    protected ScreenScroller.Adapter getAdapter(LayoutInflater inflater) {
        // entity is the tour held by the base fragment; its item list drives every row of the
        // adapter.
        return new TourAdapter(inflater, entity.getTourItemEntities());
    }


    private class TourAdapter extends ScreenScroller.Adapter<VHolder> {
        private LayoutInflater inflater;
        /**
         * Flat row list built once in the constructor; positions passed by ScreenScroller index
         * straight into it.
         */
        private ArrayList<ItemType> tab;

        /**
         * type 1 is an item row and type 0 is a direction row; id is the 1-based tour number shown
         * on the row, and item is the tour item the row shows or leads to.
         */
        class ItemType{
            int id;
            int type;
            TourItemEntity item;
            public ItemType(int type, int id, TourItemEntity item){
                this.id = id;
                this.type = type;
                this.item = item;
            }
        }
        public TourAdapter(LayoutInflater inflater, ArrayList<TourItemEntity> listTourItem) {
            this.inflater = inflater;
            tab = new ArrayList<>();
            // Counting starts at 1 and grows only after each item row. For items A, B, C the rows
            // are A(1,item), B(0,dir), B(1,item), C(0,dir), C(1,item): 2n-1 rows for n items, none
            // for an empty list.
            int i=1;
            for (TourItemEntity item : listTourItem){
                if (i>1){
                    tab.add(new ItemType(0, i, item));
                }
                tab.add(new ItemType(1, i++, item));
            }
        }
        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return tab!=null?tab.size():0;
        }

        @Override
        public int getViewType(int position) {
            return tab.get(position).type;
        }

        @Override
        public VHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Only type 1 gets the item layout; every other type falls through to the direction
            // layout.
            if (viewType==1){
                return new ItemHolder(DataBindingUtil.inflate(inflater, R.layout.tour_detail_iteminfo_row, parent, false));
            }
            return new GeoDirectionsHolder(DataBindingUtil.inflate(inflater, R.layout.tour_detail_geo_direction_row, parent, false));
        }

        @Override
        public void onBindViewHolder(VHolder holder, int position) {
            // The ItemType id, not the adapter position, is passed as the position argument, so
            // the number shown is the tour ordinal.
            holder.bind(tab.get(position).id, tab.get(position).item);
        }




        /**
         * Also acts as the Picasso Target for the overlay image, so the loaded bitmap lands on
         * this holder's map.
         */
        class GeoDirectionsHolder extends VHolder implements View.OnClickListener, OnMapReadyCallback, Target {
            private TourDetailGeoDirectionRowBinding binding;
            private GoogleMap map;
            private GroundOverlayOptions groundMap;
            /**
             * Guards against starting a second overlay download while one is running. It is reset
             * once a bitmap arrives or the load fails.
             */
            private boolean loading = false;
            /**
             * Drawings from the previous bind, kept so they can be removed when the recycled
             * holder shows another item.
             */
            private Polyline[] last_path = null;
            private Marker last_marker = null;

            public GeoDirectionsHolder(TourDetailGeoDirectionRowBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
                // Only the play button gets a click listener here; the shared audio_holder lets
                // base playback code update this row's controls.
                binding.audioPlay.setOnClickListener(this);
                audio_holder.audioLength = binding.audioLength;
                audio_holder.audioTime = binding.audioTime;
                audio_holder.audioPlay = binding.audioPlay;
                audio_holder.audioLoading = binding.audioLoading;
                audio_holder.audioProgress = binding.audioProgress;
                int dotColor = binding.audioProgress.getResources().getColor(R.color.audio_progress_dot);
                binding.audioProgress.initColorBar(-5592406, dotColor);
            }

            @Override
            public void onMapReady(GoogleMap googleMap) {
                // map is assigned before anything else because showPath and onBitmapLoaded both
                // draw on it.
                MapsInitializer.initialize(getActivity().getApplicationContext());
                map = googleMap;
                // The my-location layer is turned on only on API 23 and later, and only when
                // coarse location is granted; on older devices it stays off.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (getActivity().checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        map.setMyLocationEnabled(true);
                    }
                }
                if (geo_map_overlay != null) {

                    // An explicit initial zoom is used when one is set with a level above 1.
                    // Otherwise the bounds are fitted to the full screen width and nine tenths of
                    // its height with no padding, e.g. 1080x1920 gives 1080x1728.
                    if (geo_map_overlay.getInitial_zoom() != null && geo_map_overlay.getInitial_zoom_level()>1) {
                        map.moveCamera(CameraUpdateFactory.newLatLngZoom(geo_map_overlay.getInitial_zoom(), geo_map_overlay.getInitial_zoom_level()));
                    }else{
                        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(new LatLngBounds(geo_map_overlay.getSouthwest(), geo_map_overlay.getNortheast()),
                                getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels * 9 / 10, 0);
                        map.moveCamera(cu);
                    }

                    // The image is fetched only if a non-empty URL exists and no load is running,
                    // so repeated onMapReady calls do not start duplicate downloads.
                    if (geo_map_overlay.getMap() != null && geo_map_overlay.getMap().getUrl() != null && geo_map_overlay.getMap().getUrl().length()>0 && loading==false){
                        loading = true;
                        // NO_CACHE keeps the bitmap out of Picasso's memory cache; the holder
                        // itself receives the result as the Target.
                        Picasso.get().load(geo_map_overlay.getMap().getUrl()).memoryPolicy(MemoryPolicy.NO_CACHE).into(this);
                    }
                }


                // The map object can be reused across binds, so the previous marker and path are
                // removed before the new item is drawn.
                if (last_marker!=null){
                    last_marker.remove();
                    last_marker = null;
                }
                if (last_path!=null){
                    for (Polyline p : last_path) {
                        if (p != null) {
                            p.remove();
                        }
                    }
                    last_path = null;
                }
                // Only the first location of the item is used.
                if (item.getItem()!=null && item.getItem().getLocations()!=null && item.getItem().getLocations().size()>0){
                    LocationEntity location = item.getItem().getLocations().get(0);
                    // Coordinates close to (0,0) are treated as unset: for example (0.004, 0.005)
                    // sums to 0.009 and is skipped, so no marker is added.
                    if (Math.abs(location.getLatitude()) + Math.abs(location.getLongitude()) > 0.01) {
                        LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
                        MarkerOptions marker = new MarkerOptions().position(point).title(item.getItem().getName());
                        last_marker = map.addMarker(marker);
                        // The user's position comes only from a LocationActivity; when it is null,
                        // just the marker is shown.
                        if (getActivity()!=null && getActivity() instanceof LocationActivity){
                            Location user = ((LocationActivity)getActivity()).getUserLocation();
                            if (user!=null){
                                showPath(point, user);
                            }
                        }
                    }
                }
            }

            protected void showPath(LatLng end, Location user){
                // onMuseum comes from the base fragment. All five conditions must hold, otherwise
                // the call does nothing and earlier lines stay.
                if (onMuseum() && end!=null && user!=null && zoo_map!=null && map!=null){
                    try {
                        // A new GeoMapPath is built on each call from the current zoo_map, with
                        // the destination passed first and the user second. An exception here is
                        // printed and leaves the previous lines in place.
                        PolylineOptions[] path = new GeoMapPath(getActivity(), zoo_map).findPathToPoints(end, new LatLng(user.getLatitude(), user.getLongitude()));
                        if (last_path!=null){
                            for (Polyline p : last_path) {
                                if (p != null) {
                                    p.remove();
                                }
                            }
                        }
                        // Each returned PolylineOptions is added to the map and kept, so the next
                        // bind or path can remove it.
                        last_path = new Polyline[path.length];
                        for(int i=0;i<path.length;i++){
                            last_path[i] = map.addPolyline(path[i]);
                        }
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                Log.e("Picasso", "onBitmapLoaded");
                hideProgress();
                if (bitmap!=null) {
                    // The image is stretched over the same southwest/northeast bounds used for the
                    // camera fit. zIndex 2 places it above overlays drawn at a lower z.
                    LatLngBounds llBounds = new LatLngBounds(geo_map_overlay.getSouthwest(), geo_map_overlay.getNortheast());
                    groundMap = new GroundOverlayOptions()
                            .image(BitmapDescriptorFactory.fromBitmap(bitmap))
                            .zIndex(2)
                            .positionFromBounds(llBounds);
                    map.addGroundOverlay(groundMap);
                    loading = false;
                }
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                // Clearing loading on failure lets a later onMapReady try the download again.
                Log.e("Picasso", "onBitmapFailed");
                hideProgress();
                loading = false;
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                Log.e("Picasso", "onPrepareLoad");
                showProgress();
            }

            @Override
            public AudioEntity getAudioEntity(){
                return item.getTransition_audio();
            }

            @Override
            public void bind(int position, TourItemEntity item) {
                this.item = item;
                // The MapView is driven by hand because the row has no lifecycle of its own. item
                // must be assigned first because onMapReady reads it once the map is ready.
                binding.geoMap.onCreate(null);
                binding.geoMap.getMapAsync(this);
                binding.geoMap.onStart();
                // position is the tour number of the destination item, matching the item row that
                // follows.
                binding.number.setText(String.valueOf(position));
                // The audio panel is shown whenever a transition audio entity exists.
                binding.audioPanel.setVisibility(item.getTransition_audio()!=null?View.VISIBLE:View.GONE);
                binding.itemTitle.setText(item.getItem().getName());
            }

            @Override
            public void onClick(View view) {
                if (item!=null) {
                    switch (view.getId()) {
                        case R.id.audio_play:
                            playOrPause();
                            break;
                    }
                }
            }


        }

        /**
         * Item detail row. It shares its audio controls with the base holder through audio_holder,
         * like the direction row.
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
            public AudioEntity getAudioEntity(){
                return item.getAudio();
            }

            @Override
            public void bind(int position, TourItemEntity item) {
                this.item = item;
                binding.number.setText(String.valueOf(position));
                binding.itemTitle.setText(item.getItem().getName());
                // The WebView is set up on every bind, then switched to software rendering on API
                // 11 and later.
                HtmlHelper.initVebView(binding.webContent);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    binding.webContent.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
                // The tour-specific intro wins when it is non-empty; otherwise the item's general
                // description is shown. Each branch scrolls back to the top because the view may
                // be recycled.
                if (item.getIntro()!=null && item.getIntro().length()>0){
                    HtmlHelper.addWithColor(binding.webContent, item.getIntro(), Color.WHITE);
                    binding.webContent.scrollTo(0,0);
                }else {
                    HtmlHelper.addWithColor(binding.webContent, item.getItem().getDescription(), Color.WHITE);
                    binding.webContent.scrollTo(0,0);
                }
                // Without an image, the view is cleared so a recycled row does not keep the
                // previous item's picture.
                if (item.getItem().getImage()!=null)
                    binding.image.setImageResource(item.getItem().getImage().getSquare());
                else
                    binding.image.clear();
                binding.favoriteButton.setImageResource(item.getFavorite()?R.drawable.item_heart:R.drawable.item_heart_outline);
                if (item.getItem().getVideos()!=null && item.getItem().getVideos().size()>0){
                    binding.videoButton.setVisibility(View.VISIBLE);
                }else {
                    binding.videoButton.setVisibility(View.GONE);
                }
                // The gallery button appears when there is a main image or at least one extra
                // photo, matching what the gallery click collects.
                if (item.getItem().getImage()!=null || (item.getItem().getPhotos()!=null && item.getItem().getPhotos().size()>0)){
                    binding.galleryButton.setVisibility(View.VISIBLE);
                }else {
                    binding.galleryButton.setVisibility(View.GONE);
                }
                if (item.getItem().getAr_sdks()!=null && item.getItem().getAr_sdks().size()>0){
                    binding.arButton.setVisibility(View.VISIBLE);
                }else {
                    binding.arButton.setVisibility(View.GONE);
                }
                // The audio panel needs both the entity and its inner audio to be present.
                if (item.getAudio()!=null && item.getAudio().getAudio()!=null){
                    binding.audioPanel.setVisibility(View.VISIBLE);
                }else{
                    binding.audioPanel.setVisibility(View.GONE);
                }
            }

            @Override
            public void onClick(View view) {
                if (item!=null) {
                    switch (view.getId()) {
                        case R.id.audio_button:
                            if (binding.audioPanel.getVisibility() == View.VISIBLE) {
                                binding.audioPanel.setVisibility(View.GONE);
                            } else {
                                binding.audioPanel.setVisibility(View.VISIBLE);
                            }
                            break;
                        case R.id.ar_button:
                            // Only the first AR entry is opened. The button is visible only when
                            // that list is non-empty.
                            addPage(ArDetailsFragment.newInstance(item.getItem().getAr_sdks().get(0), item.getItem().getName(), item.getItem_id()));
                            EventLog.sendLog(getActivity(), EventLog.LogEventType.ItemAR, EventLog.LogParamName.ItemId, item.getItem_id());
                            break;
                        case R.id.video_button:
                            // A single video plays directly. Several videos open a list page that
                            // animates from the centre of the tapped button's on-screen rectangle.
                            if (item.getItem().getVideos().size() == 1) {
                                playVideo(item.getItem().getVideos().get(0), item.getItem_id());
                            } else {
                                Rect viewRect = new Rect();
                                view.getGlobalVisibleRect(viewRect);
                                addPage(VideoFragment.newInstance(item.getItem().getVideos(), item.getItem_id()), viewRect.centerX(), viewRect.centerY());
                            }
                            break;
                        case R.id.gallery_button:
                            // The main image, titled with the item name, comes first, followed by
                            // the extra photos; the gallery opens at index 0.
                            ArrayList<PhotoEntity> photos = new ArrayList<>();
                            if (item.getItem().getImage() != null) {
                                photos.add(new PhotoEntity(item.getItem().getImage(), item.getItem().getName(), null));
                            }
                            if (item.getItem().getPhotos() != null) {
                                photos.addAll(item.getItem().getPhotos());
                            }
                            addPage(GalleryPhotoFragment.newInstanceWithPhotoEntites(photos, 0));
                            break;
                        case R.id.favorite_button:
                            // An item already marked favorite is unmarked. Otherwise any coupon
                            // for the item is shown, and then the favorite request is sent. Both
                            // requests use the base fragment's progress indicator.
                            if (item.getFavorite()==true) {
                                new WSSendFavoriteItem(getActivity(), false, item.getItem_id(), this).async(getProgress());
                            }else{
                                CouponHelper.showCouponByItemId(getActivity(), item.getItem_id());
                                new WSSendFavoriteItem(getActivity(), true, item.getItem_id(), this).async(getProgress());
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
                if (success && getActivity()!=null){
                    // The flag goes to the item that was asked about, which a rebind may have
                    // taken off this holder.
                    for (ItemType itemType : tab) {
                        if (itemType.item != null && itemType.item.getItem_id() == id) itemType.item.setFavorite(favorite);
                    }
                    // The button change is posted to the UI thread. It is applied only if this
                    // holder still shows the item with the answered id.
                    getActivity().runOnUiThread(()->{
                        if (item != null && item.getItem_id() == id) {
                            binding.favoriteButton.setImageResource(favorite?R.drawable.item_heart:R.drawable.item_heart_outline);
                        }
                    });
                }
            }
        }
    }

    @Override
    public void mapsResponse(GeoMap map) {
        zoo_map = map;
    }
}
