/*
 * Provides a shared base for screens that host a Google Maps MapView. It passes fragment lifecycle
 * calls on to the view and asks for the map asynchronously. It then hands control to subclasses
 * through initMapContent once the map is ready, and through refreshMapContent when path data
 * arrives from WSMaps. Subclasses call the protected helpers to style and place the camera, show
 * the user's location, lay a downloaded image as a ground overlay, draw route polylines from the
 * loaded GeoMap, and add markers whose icons Picasso fills in later. The map field is null before
 * onMapReady and after onDestroyView, so helpers that touch it must run between those two points.
 */
package com.syrato.museumibeacon.fragments.geo_map;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.syrato.museumibeacon.LocationActivity;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.entities.GeoMap;
import com.syrato.museumibeacon.entities.GeoMapOverlayEntity;
import com.syrato.museumibeacon.entities.ItemEntity;
import com.syrato.museumibeacon.entities.MapPoint;
import com.syrato.museumibeacon.entities.ResourceEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.utils.GeoMapPath;
import com.syrato.museumibeacon.ws.WSApp;
import com.syrato.museumibeacon.ws.WSMaps;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.squareup.picasso.Transformation;

import java.util.HashSet;

/**
 * Implements three callbacks: map readiness, location updates (used here only for a one-time
 * camera move), and the WSMaps response carrying path data.
 */
public abstract class GeoMapBase extends BaseFragment implements
											OnMapReadyCallback,
											GoogleMap.OnMyLocationChangeListener,
											WSMaps.WSMapsResponse
{
	private static final int PERMISSION_REQUEST_LOCATION = 9263;
	protected GoogleMap map;
	protected MapView mapView;

	/**
	 * Divisor for marker size: the shorter screen edge divided by this, so 1080 px gives 1080 / 14
	 * = 77 px. It is read only in onCreate, so a change after that has no effect.
	 */
	protected int marker_part_of_screen = 14;
	private int marker_size;
	private int marker_color;
	/**
	 * Null until the overlay bitmap has loaded; after that showGroundOverlay re-adds these options
	 * without downloading again. onDestroyView resets it to null.
	 */
	protected GroundOverlayOptions[] groundMap;
	protected GeoMapOverlayEntity geo_map_overlay;
	protected GeoMap paths;
	/**
	 * Holds each pending icon target strongly until its bitmap arrives, so the load is not dropped
	 * before it completes.
	 */
	protected HashSet<TMarker> targets = new HashSet<TMarker>();
	/**
	 * Blocks a second overlay download while one is pending.
	 */
	private boolean groundMapLoading = false;
	/**
	 * Set by a subclass to make the first location fix move the camera; moved_to_my_location then
	 * blocks later fixes, and animed_to_my_location makes only the first move animated.
	 */
	protected boolean move_to_my_location = false;
	protected boolean moved_to_my_location = false;
	protected boolean animed_to_my_location = false;
	/**
	 * While true, initZoom positions the camera once and then clears it.
	 */
	protected boolean move_to_map = true;
	/**
	 * Polylines currently on the map, removed before a new path is drawn.
	 */
	protected Polyline[] last_path;
	/**
	 * Map state captured in onDestroyView so a recreated view resumes from it instead of from the
	 * fragment's saved state.
	 */
	private Bundle savedCameraPosition = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		marker_size = Math.min(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels) / marker_part_of_screen;
		marker_color = getResources().getColor(R.color.map_icons);
	}

	protected void initMap(MapView mapview, Bundle savedInstanceState)
	{

		this.mapView = mapview;

		// restore the map state saved in onDestroyView, if any
		mapview.onCreate(savedCameraPosition != null ? savedCameraPosition
				: savedInstanceState);

		// onMapReady, and so initMapContent, is requested every time the map view is created.
		mapview.getMapAsync(this);
	}

	protected abstract void initMapContent();

	protected abstract void refreshMapContent();

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// An empty resource string skips loading paths entirely; when loading does start, the
		// result arrives through mapsResponse.
		String user_path = getString(R.string.museum_path);
		if(user_path != null && user_path.length() > 0)
		{
			WSMaps wsMaps = new WSMaps(getActivity(), user_path, this);
			wsMaps.async();
		}
		
		// Read before the map is ready so initZoom and showGroundOverlay can use it once it is.
		geo_map_overlay = WSApp.getGeoMapOverlay();
	}

	@Override
	public void onResume()
	{
		// mapView is null before initMap and after onDestroyView, so each forwarder checks it.
		if (mapView != null)
			mapView.onResume();
		super.onResume();
	}

	@Override
	public void onPause()
	{
		if (mapView != null)
			mapView.onPause();
		super.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{

		if (mapView != null)
		{
			// saves the projection to the outState
			try
			{
				// A failure here is printed and ignored so that the fragment's own state is still
				// saved below.
				mapView.onSaveInstanceState(outState);
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}

		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onLowMemory()
	{
		if (mapView != null)
			mapView.onLowMemory();
		super.onLowMemory();
	}

	@Override
	public void onMapReady(GoogleMap googleMap)
	{
		// The map is stored before initMapContent runs so the subclass can use every helper that
		// reads it.
		map = googleMap;

		initMapContent();
	}

	@Override
	public void onDestroyView()
	{
		// Order matters: pending icon targets are dropped, then the map state is copied into
		// savedCameraPosition while the view can still report it, and only then is the view
		// destroyed.
		if(targets != null)
			targets.clear();
		groundMap = null;
		savedCameraPosition = new Bundle();
		mapView.onSaveInstanceState(savedCameraPosition);

		if (map != null)
		{
			map.clear();
		}
		map = null;
		if (mapView != null)
			mapView.onDestroy();
		mapView = null;
		super.onDestroyView();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		last_path = null;
	}

	@Override
	public void mapsResponse(final GeoMap paths)
	{
		// May be called off the UI thread. The paths are stored in every case, but the refresh
		// runs on the UI thread only while the fragment is attached.
		this.paths = paths;
		if(getActivity() != null)
		getActivity().runOnUiThread(() -> refreshMapContent());
	}

	protected void initStyle()
	{
		// getIdentifier returns 0 when there is no raw resource named map_style, leaving the
		// default style.
		int style = getResources().getIdentifier("map_style", "raw", getActivity().getPackageName());
		if(style != 0)
			map.setMapStyle(MapStyleOptions.loadRawResourceStyle(getActivity(), style));
	}

	protected void initZoom()
	{
		if (move_to_map)
		{
			if (geo_map_overlay != null)
			{
				CameraUpdate cameraUpdate2;

				// A stored initial center is used only with a zoom level above 1; otherwise the
				// camera fits the overlay bounds.
				if (geo_map_overlay.getInitial_zoom() != null
						&& geo_map_overlay.getInitial_zoom_level() > 1)
				{
					cameraUpdate2 = CameraUpdateFactory.newLatLngZoom(
							geo_map_overlay.getInitial_zoom(),
							geo_map_overlay.getInitial_zoom_level());
					map.moveCamera(cameraUpdate2);
				}
				else
				{
					// Fits the bounds into a box 110% of the screen, e.g. 1188 x 2112 for a 1080 x
					// 1920 display, so the overlay fills the screen with its edges slightly past
					// it.
					cameraUpdate2 = CameraUpdateFactory.newLatLngBounds(new LatLngBounds(
							geo_map_overlay.getSouthwest(),
							geo_map_overlay.getNortheast()),
							getResources().getDisplayMetrics().widthPixels * 11 / 10,
							getResources().getDisplayMetrics().heightPixels * 11 / 10,
							0);
					map.moveCamera(cameraUpdate2);
				}
			}
			// Cleared even when there is no overlay, so later calls never move the camera.
			move_to_map = false;
		}
	}

	protected void showLocationOnMap()
	{
		// Below Android M the location permission is granted at install, so the layer is enabled
		// directly.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
		{
			map.setMyLocationEnabled(true);
			map.setOnMyLocationChangeListener(this);
		}
		else
		{
			if (getActivity().checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
			{
				map.setMyLocationEnabled(true);
				map.setOnMyLocationChangeListener(this);
				try
				{
					// Uses a fix the map may already hold, so the camera move need not wait for
					// the next update.
					Location myLoc = map.getMyLocation();
					if (myLoc != null)
						onMyLocationChange(myLoc);
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
			}
			else
			{
				HashSet<String> permiss = new HashSet<>();
				permiss.add(Manifest.permission.ACCESS_COARSE_LOCATION);
				// Only coarse location is requested; the answer comes back in
				// onRequestPermissionsResult.
				requestPermissions(permiss.toArray(new String[permiss.size()]), PERMISSION_REQUEST_LOCATION);
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode)
		{
			case PERMISSION_REQUEST_LOCATION:
				// Re-checks the permission rather than reading grantResults, and skips the map
				// work if the view was destroyed while the dialog was open.
				if (getActivity().checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
				{
					if (map != null)
					{
						map.setMyLocationEnabled(true);
						map.setOnMyLocationChangeListener(this);
						try
						{
							Location myLoc = map.getMyLocation();
							if (myLoc != null)
								onMyLocationChange(myLoc);
						}
						catch (Exception ex)
						{
							ex.printStackTrace();
						}
					}
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onMyLocationChange(Location location)
	{
		if(move_to_my_location && !moved_to_my_location)
		{
			// Centers on the fix at zoom level 17.
			CameraUpdate loc = CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 17);
			// The animated move happens once; a later move, after a subclass resets
			// moved_to_my_location, jumps instantly.
			if(animed_to_my_location)
				map.moveCamera(loc);
			else
			{
				map.animateCamera(loc);
				animed_to_my_location = true;
			}
			moved_to_my_location = true;
		}
	}

	/**
	 * Estimates the zoom that fits the bounds into 70% of the width and 60% of the height. For
	 * example, a 0.01° longitude span on a 1080 px screen gives 756 / 256 / (0.01 / 360) ≈
	 * 106,300, and log2 of that is about 16.7. The result is the smaller of the two axis zooms,
	 * capped at 21.
	 */
	protected float getBoundsZoomLevel(LatLngBounds bounds)
	{
		int width = getResources().getDisplayMetrics().widthPixels * 7 / 10;
		int height = getResources().getDisplayMetrics().heightPixels * 6 / 10;

		double GLOBE_WIDTH = 256; // a constant in Google's map projection

		double latFraction = (latRad(bounds.northeast.latitude) - latRad(bounds.southwest.latitude)) / Math.PI;

		double lngDiff = bounds.northeast.longitude - bounds.southwest.longitude;
		// A negative difference means the bounds cross the 180° meridian, so 360 is added before
		// taking the fraction.
		double lngFraction = ((lngDiff < 0) ? (lngDiff + 360) : lngDiff) / 360;

		double latZoom1 = zoom(height, GLOBE_WIDTH, latFraction);
		double lngZoom1 = zoom(width, GLOBE_WIDTH, lngFraction);

		return (float) Math.min(Math.min(latZoom1, lngZoom1), 21);
	}

	/**
	 * Converts latitude to Mercator y, clamped to ±π, then halves it so the north-south difference
	 * divided by π gives a fraction of the world height.
	 */
	private double latRad(double lat)
	{
		double sin = Math.sin(lat * Math.PI / 180);
		double radX2 = Math.log((1 + sin) / (1 - sin)) / 2;
		return Math.max(Math.min(radX2, Math.PI), -Math.PI) / 2;
	}

	private double zoom(double mapPx, double worldPx, double fraction)
	{
		// A zero fraction yields infinity, which the cap of 21 in getBoundsZoomLevel absorbs.
		return Math.log(mapPx / worldPx / fraction) / Math.log(2);
	}

	protected void showGroundOverlay()
	{
		// The first call starts the download; later calls, for example after the map is cleared,
		// re-add the stored options.
		if (groundMap == null)
		{
			if (geo_map_overlay != null &&
					geo_map_overlay.getMap() != null &&
					geo_map_overlay.getMap().getUrl() != null &&
					geo_map_overlay.getMap().getUrl().length() > 0 &&
					!groundMapLoading)
			{
				// NO_CACHE keeps this large bitmap out of Picasso's memory cache.
				Picasso.get()
						.load(geo_map_overlay.getMap().getUrl())
						.memoryPolicy(MemoryPolicy.NO_CACHE)
						.into(mapLoadTarget);
				groundMapLoading = true;
			}
		}
		else
		{
			for (int i = 0; i < groundMap.length; i++)
			{
				if (groundMap[i] != null)
					map.addGroundOverlay(groundMap[i]);
			}
		}
	}

	/**
	 * Held as a field so the target stays reachable for as long as the fragment exists.
	 */
	Target mapLoadTarget = new Target()
	{

		@Override
		public void onPrepareLoad(Drawable placeholder)
		{
			Log.e("Picasso", "onPrepareLoad");
			showProgress();
		}

		@Override
		public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from)
		{
			Log.e("Picasso", "onBitmapLoaded");
			hideProgress();
			if (bitmap != null)
			{
				try
				{
					LatLngBounds overlay_bounds = new LatLngBounds(
							geo_map_overlay.getSouthwest(),
							geo_map_overlay.getNortheast());
					// A single overlay at z-index 2, stretched across the overlay bounds.
					groundMap = new GroundOverlayOptions[1];
					groundMap[0] = new GroundOverlayOptions()
							.image(BitmapDescriptorFactory.fromBitmap(bitmap))
							.zIndex(2)
							.positionFromBounds(overlay_bounds);
					map.addGroundOverlay(groundMap[0]);
					groundMapLoading = false;
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
			}
		}

		@Override
		public void onBitmapFailed(Exception error, Drawable errorDrawable)
		{
			Log.e("Picasso", "onBitmapFailed");
			hideProgress();
			// Clearing the flag lets a later showGroundOverlay call try again.
			groundMapLoading = false;
		}
	};

	protected void showPath(ItemEntity item)
	{
		showPath(new LatLng(item.getLatitude(), item.getLongitude()));
	}

	protected void showPath(MapPoint item)
	{
		// Only the first location of the point is used; nothing is drawn off-site or when the
		// point has no locations.
		if (onMuseum() &&
				item.getLocations() != null &&
				item.getLocations().size() > 0)
			showPath(item.getLocations().get(0));
	}

	protected void showPath(LatLng loc2)
	{
		try
		{
			LatLng loc1 = null;
			Location location = null;

			// The origin is the map's own fix, falling back to the host activity's location. The
			// cast requires the host to be a LocationActivity, and any failure is printed.
			location = map.getMyLocation();
			if (location == null)
				location = ((LocationActivity) getActivity()).getUserLocation();

			if (location != null)
				loc1 = new LatLng(location.getLatitude(), location.getLongitude());

			showPath(loc2, loc1);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	protected void showPath(LatLng loc2, Location loc1)
	{
		// loc1 must not be null here.
		showPath(loc2, new LatLng(loc1.getLatitude(), loc1.getLongitude()));
	}

	protected void showPath(LatLng loc2, LatLng loc1)
	{
		// Draws nothing unless on-site with both ends, path data and a map present.
		if (onMuseum() &&
				loc2 != null &&
				loc1 != null &&
				paths != null &&
				map != null)
		{
			try
			{
				GeoMapPath geoPath = new GeoMapPath(getActivity(), paths);
				PolylineOptions[] polylinePaths = geoPath.findPathToPoints(loc2, loc1);
				
				// The old path is removed only after the new one is computed, so an exception from
				// findPathToPoints leaves it on screen.
				if (last_path != null)
				{
					for (Polyline p : last_path)
						if (p != null)
							p.remove();
				}

				last_path = new Polyline[polylinePaths.length];

				for (int i = 0; i < polylinePaths.length; i++)
					last_path[i] = map.addPolyline(polylinePaths[i]);

			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Recolors an icon while keeping its shape: each pixel's RGB becomes the given color and its
	 * alpha is doubled, clamped at 255, so alpha 100 becomes 200 and 200 becomes 255.
	 */
	public class ColorFilterTransformation implements Transformation
	{
		private int mColor;

		public ColorFilterTransformation(int color)
		{
			super();
			mColor = color;
		}

		@Override
		public Bitmap transform(Bitmap source)
		{
			Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);

			Canvas canvas = new Canvas(output);

			Paint paint = new Paint();
			paint.setAntiAlias(true);

			float[] matrix =	{
									0, 0, 0, 0, Color.red(mColor),
									0, 0, 0, 0, Color.green(mColor),
									0, 0, 0, 0, Color.blue(mColor),
									0, 0, 0, 2, 0
								};
			paint.setColorFilter(new ColorMatrixColorFilter(matrix));

			canvas.drawBitmap(source, 0, 0, paint);
			// Picasso requires a transformation that returns a new bitmap to recycle the source.
			source.recycle();

			return output;
		}

		@Override
		public String key()
		{
			// The color is part of the key so that cached results for different colors stay apart.
			return "ColorFilterTransformation(color=" + mColor + ")";
		}

	}

	protected Marker showMarker(LatLng loc, ResourceEntity image, boolean color_image, String title)
	{
		Marker mark;
		if(image != null &&
				image.getUrl() != null &&
				map != null)
		{
			// A blank transparent placeholder at the final size keeps the centered anchor right
			// until TMarker swaps in the real image.
			Bitmap b = Bitmap.createBitmap(	marker_size,
											marker_size,
											Bitmap.Config.ARGB_8888);
			mark = map.addMarker(	new MarkerOptions()
											.position(loc)
											.anchor(0.5f, 0.5f)
											.title(title)
											.icon(BitmapDescriptorFactory.fromBitmap(b)));
			TMarker tmarker = new TMarker(mark);
			RequestCreator creator = Picasso.get()
											.load(image.getUrl())
											.resize(marker_size, marker_size)
											.centerInside();
			// Tinting applies only when asked; otherwise the image keeps its own colors.
			if(color_image)
				creator.transform(new ColorFilterTransformation(marker_color));
			creator.into(tmarker);
			if(targets != null)
				targets.add(tmarker);
		}
		else
		{
			// Without an image the default marker is used; with no map the result is null.
			if(map != null)
				mark = map.addMarker(	new MarkerOptions()
						.position(loc)
						.anchor(0.5f, 0.5f)
						.title(title));
			else
				mark = null;
		}
		return mark;
	}
	
	protected Marker showMarker(LatLng loc, int resourceID, String title)
	{
		// Anchors the icon at its bottom center so the pin tip sits on the location, unlike the
		// centered markers.
		return map.addMarker(	new MarkerOptions()
				.position(loc)
				.anchor(0.5f, 1.0f)
				.title(title)
				.icon(BitmapDescriptorFactory.fromResource(resourceID)));
	}
	
	protected Marker showMarker(LatLng loc, String title)
	{
		return map.addMarker(	new MarkerOptions()
				.position(loc)
				.anchor(0.5f, 0.5f)
				.title(title)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.virtual_tour_item)));
	}
	
	/**
	 * Replaces a marker's placeholder icon once Picasso delivers the bitmap; a failed load leaves
	 * the placeholder in place.
	 */
	class TMarker implements Target
	{
		Marker marker;

		TMarker(Marker marker)
		{
			this.marker = marker;
		}

		@Override
		public void onBitmapFailed(Exception error, Drawable errorDrawable)
		{
		}

		@Override
		public void onPrepareLoad(Drawable placeholder)
		{
		}

		@Override
		public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from)
		{
			// The icon is set on the UI thread and only while the fragment is attached; errors
			// from setIcon are ignored.
			if(getActivity() != null)
				getActivity().runOnUiThread(() -> {
				try
				{
					marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
				}
				catch(Exception ex)
				{
				}});
			if(targets != null)
				try
				{
					// Dropping the target from the set ends the strong reference taken in
					// showMarker.
					targets.remove(TMarker.this);
				}
				catch (Exception ex)
				{
				}
		}
	}
}
