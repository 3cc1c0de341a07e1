/*
 * Puts museum items, site sections and VR points on a Google map and turns taps on them into paths
 * or detail pages. When the view is created it always requests the VR map, and it requests items
 * and site sections too when read_items is set. Each response drops entries lying within 0.01
 * (summed absolute degrees) of 0,0, stores its list and posts refreshMapContent to the UI thread.
 * Because every refresh clears the map and redraws from all stored lists, the responses may arrive
 * in any order. Item and section markers are looked up through marker_map, while VR markers carry
 * their entity as the marker tag.
 */
package com.syrato.museumibeacon.fragments.geo_map;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.entities.ItemEntity;
import com.syrato.museumibeacon.entities.LocationEntity;
import com.syrato.museumibeacon.entities.SiteSectionEntity;
import com.syrato.museumibeacon.entities.VRMapEntity;
import com.syrato.museumibeacon.fragments.explore.MapModeFragment;
import com.syrato.museumibeacon.fragments.infos.panorama.PanoramaDetailFragment;
import com.syrato.museumibeacon.widgets.TypefaceHelper;
import com.syrato.museumibeacon.widgets.TypefacedTextView;
import com.syrato.museumibeacon.ws.WSItems;
import com.syrato.museumibeacon.ws.WSSiteSection;
import com.syrato.museumibeacon.ws.WSVRMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class MuseumMapFrag extends GeoMapBase
        implements GoogleMap.OnMarkerClickListener,
        GoogleMap.OnGroundOverlayClickListener,
        GoogleMap.InfoWindowAdapter,
        GoogleMap.OnInfoWindowClickListener,
        WSSiteSection.WSSiteSectionResponse,
        WSItems.WSItemListResponse,
        WSVRMap.WSVRMapResponse {

    /**
     * Copied into mFragmentTag in onCreate.
     */
    public static final int FRAGMENT_TAG = 950;

    public static MuseumMapFrag newInstance() {
        return new MuseumMapFrag();
    }

    public MuseumMapFrag() {
    }

    /**
     * Null until itemListResponse runs and again after onDestroyView; holds only items with at
     * least one usable coordinate.
     */
    protected List<ItemEntity> items;

    protected List<SiteSectionEntity> sections;

    protected ArrayList<VRMapEntity> vrMapEntities;

    /**
     * Values are ItemEntity or SiteSectionEntity; one item can own several keys, one for its own
     * position and one per valid location.
     */
    protected HashMap<Marker, Object> marker_map = new HashMap<>();
    protected HashSet<Marker> marker_set = new HashSet<>();

    protected int last_showed_id = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragmentTag = FRAGMENT_TAG;
    }


    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.museum_map_frag, container, false);
        initMap((MapView) v.findViewById(R.id.mapView), savedInstanceState);
        return v;
    }

    /**
     * When false, onViewCreated requests only the VR map, so the map shows no item or section
     * markers.
     */
    protected boolean read_items = true;

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // The VR request does not depend on read_items.
        new WSVRMap(getActivity(), this).async();
        // Set Title from Overlay
        if (geo_map_overlay != null && geo_map_overlay.getTitle() != null && geo_map_overlay.getTitle().length() > 0) {
            setTitle(geo_map_overlay.getTitle());
        } else {
            setTitle(R.string.app_name);
        }
        if (read_items) {
            // Request items
            new WSItems(getActivity(), this).async();
            // Request site sections
            new WSSiteSection(getActivity(), this).async();
        }
    }


    @Override
    protected void initMapContent() {
        // Listeners are set before refreshMapContent draws markers; any exception is printed and
        // swallowed, so the steps after a failing one are skipped.
        if (map != null) {
            try {
                initStyle();
                map.setOnMarkerClickListener(this);
                map.setOnInfoWindowClickListener(this);
                map.setInfoWindowAdapter(this);
                map.getUiSettings().setZoomControlsEnabled(true);
                showLocationOnMap();
                refreshMapContent();
                initZoom();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The lists are nulled as well as cleared, so a redraw before fresh responses arrive draws
        // no item, section or VR markers.
        if (items != null) {
            items.clear();
        }
        if (sections != null) {
            sections.clear();
        }
        if (marker_map != null) {
            marker_map.clear();
        }
        if (marker_set != null) {
            marker_set.clear();
        }
        if (vrMapEntities != null) {
            vrMapEntities.clear();
        }
        items = null;
        sections = null;
        vrMapEntities = null;
        super.onDestroyView();
    }

    @Override
    public void itemListResponse(List<ItemEntity> result) {
        // A new list replaces the old one. Example: an item at (0,0) with one location at (48.2,
        // 16.37) gives 0 first, then 64.57 > 0.01, so it is kept.
        items = new ArrayList<>();
        for (ItemEntity item : result) {
            boolean showItem = Math.abs(item.getLatitude()) + Math.abs(item.getLongitude()) > 0.01;
            if (!showItem && item.getLocations() != null) {
                for (LocationEntity loc : item.getLocations()) {
                    showItem |= Math.abs(loc.getLatitude()) + Math.abs(loc.getLongitude()) > 0.01;
                }
            }
            if (showItem) {
                items.add(item);
            }
        }
        // A detached fragment has no activity, so the redraw is skipped; the filtered list is
        // still stored for a later refresh.
        if (getActivity() != null) {
                getActivity().runOnUiThread(() -> refreshMapContent());
        }
    }

    @Override
    public void siteSectionResponse(ArrayList<SiteSectionEntity> result) {
        // Sections have no extra locations, so only their own coordinates decide.
        sections = new ArrayList<>();
        for (SiteSectionEntity point : result) {
            if (Math.abs(point.getLatitude()) + Math.abs(point.getLongitude()) > 0.01) {
                sections.add(point);
            }
        }
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> refreshMapContent());
        }
    }

    @Override
    public void vrMapResponse(ArrayList<VRMapEntity> result) {
        vrMapEntities = new ArrayList<>();
        for (VRMapEntity point : result) {
            if (Math.abs(point.getLatitude()) + Math.abs(point.getLongitude()) > 0.01) {
                vrMapEntities.add(point);
            }
        }
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> refreshMapContent());
        }
    }

    @Override
    public void onGroundOverlayClick(GroundOverlay groundOverlay) {

    }

    /**
     * Returning true consumes the tap, so the info window is opened here explicitly. Only items
     * use the entity form of showPath; sections and unknown markers use the marker position.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        marker.showInfoWindow();
        if (marker_map.containsKey(marker)) {
            Object obj = marker_map.get(marker);
            if (obj instanceof ItemEntity) {
                showPath((ItemEntity) obj);
            } else {
                showPath(marker.getPosition());
            }
        } else {
            showPath(marker.getPosition());

        }
        return true;
    }

    /**
     * VR markers are never put in marker_map, so the tag check is reached only after the map
     * lookup misses. The VR branches expect the first photo or video to exist.
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
        if (marker_map.containsKey(marker)) {
            Object obj = marker_map.get(marker);
            if (obj instanceof ItemEntity) {
                addItemDetailPage((ItemEntity) obj);
            } else if (obj instanceof SiteSectionEntity) {
                addPage(MapModeFragment.newInstance((SiteSectionEntity) obj));
            } else {
                showPath(marker.getPosition());
            }
        } else if (marker.getTag() instanceof VRMapEntity) {
            VRMapEntity vrMapEntity = (VRMapEntity) marker.getTag();
            if (vrMapEntity.isVRImage()) {
                addPage(PanoramaDetailFragment.newInstance(vrMapEntity.getPhotos().get(0)));
            } else if (vrMapEntity.isVRVideo()) {
                playVideo(vrMapEntity.getVideos().get(0), vrMapEntity.getId());
            }
        } else {
            showPath(marker.getPosition());
        }
    }

    /**
     * A null frame makes the map keep its default window and ask getInfoContents for the inner
     * view.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // The window shows only the marker title, in 19sp black text with the thin typeface.
        TypefacedTextView tf = new TypefacedTextView(getActivity());
        tf.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        tf.setTextColor(Color.BLACK);
        tf.setText(marker.getTitle());
        tf.setTypefaceName(TypefaceHelper.TypefaceName.tf_thin);
        return tf;
    }

    /**
     * Draws the item's own position and then every valid location with the same icon and name, so
     * a tap on any of them resolves to the same item.
     */
    protected void showMarker(ItemEntity point) {
        if (Math.abs(point.getLatitude()) + Math.abs(point.getLongitude()) > 0.01) {
            LatLng latLng = new LatLng(
                    point.getLatitude(),
                    point.getLongitude());
            Marker marker = showMarker(latLng,
                    R.drawable.virtual_tour_item,
                    point.getName());
            marker_map.put(marker, point);
        }
        if (point.getLocations() != null) {
            for (LocationEntity loc : point.getLocations()) {
                if (Math.abs(loc.getLatitude()) + Math.abs(loc.getLongitude()) > 0.01) {
                    LatLng latLng = new LatLng(
                            loc.getLatitude(),
                            loc.getLongitude());
                    Marker marker = showMarker(latLng,
                            R.drawable.virtual_tour_item,
                            point.getName());
                    marker_map.put(marker, point);
                }
            }
        }
    }

    /**
     * Sections get one marker at most, with the map icon instead of the item icon.
     */
    protected void showMarker(SiteSectionEntity point) {
        if (Math.abs(point.getLatitude()) + Math.abs(point.getLongitude()) > 0.01) {
            LatLng latLng = new LatLng(
                    point.getLatitude(),
                    point.getLongitude());
            Marker marker = showMarker(latLng, R.drawable.virtual_tour_map, point.getName());
            marker_map.put(marker, point);
        }
    }

    /**
     * Items are drawn before sections; a null list is skipped, so each kind appears as soon as its
     * response arrives.
     */
    protected void showAllMarker() {
        if (items != null && marker_map != null) {
            for (ItemEntity item : items) {
                showMarker(item);
            }
        }
        if (sections != null && marker_map != null) {
            for (SiteSectionEntity section : sections) {
                showMarker(section);
            }
        }
    }

    /**
     * Removes markers one by one instead of calling map.clear, so the ground overlay and VR
     * markers stay; the collections are emptied afterwards.
     */
    protected void hideMarkers() {
        if (map == null) {
            return;
        }
        if (marker_map != null && marker_map.size() > 0) {
            Set<Marker> tmp = marker_map.keySet();
            for (Marker marker : tmp) {
                marker.remove();
            }
            marker_map.clear();
        }
        if (marker_set != null && marker_set.size() > 0) {
            Iterator<Marker> markerIterator = marker_set.iterator();
            while (markerIterator.hasNext()) {
                Marker marker = markerIterator.next();
                marker.remove();
            }
            marker_set.clear();
        }
    }

    /**
     * map.clear also removes the ground overlay, so it is redrawn first, then VR markers, then
     * item and section markers on top.
     */
    @Override
    protected void refreshMapContent() {
        if (map == null) {
            return;
        }
        map.clear();
        showGroundOverlay();
        showAllVRMarkers();
        showAllMarker();
    }

    /**
     * Positions are not re-checked here because vrMapResponse already filtered them; initZoom runs
     * after every draw, including the one with no VR data.
     */
    protected void showAllVRMarkers() {
        if (vrMapEntities != null) {
            for (VRMapEntity vrMapEntity : vrMapEntities) {
                // Any entity that is not a VR image gets the video pin.
                int pinResId = vrMapEntity.isVRImage() ? R.drawable.virtual_tour_pin_photo_360 : R.drawable.virtual_tour_pin_video_360;
                LatLng latLng = new LatLng(vrMapEntity.getLatitude(), vrMapEntity.getLongitude());
                Marker m = map.addMarker(new MarkerOptions()
                        .position(latLng).anchor(0.5f, 0.5f)
                        .title(vrMapEntity.getName())
                        .icon(BitmapDescriptorFactory
                                .fromResource(pinResId)));
                m.setTag(vrMapEntity);
            }
        }
        initZoom();
    }
}
