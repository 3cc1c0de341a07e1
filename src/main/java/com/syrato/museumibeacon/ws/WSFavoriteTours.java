/*
 * Fetches up to 1000 favorite tours for this device and mirrors their ids into SharedPreferences
 * under "fav_tour_" plus the id, clearing earlier keys with that prefix first. The parsed list
 * goes to the listener, and deserializeError calls the listener's error(). Both hooks log the
 * response code and body.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.syrato.museumibeacon.MuseumApp;
import com.syrato.museumibeacon.entities.TourEntity;
import com.syrato.museumibeacon.utils.SettingsManager;

import java.util.ArrayList;

public class WSFavoriteTours extends WSBase {

	public interface FavoriteToursResponse {
		
		public void favoriteToursResponse(ArrayList<TourEntity> tours);
		public void error();
		
	}

	public static final String prefs_prefix = "fav_tour_";
	
	private FavoriteToursResponse listener = null;
	
	/**
	 * No constructor assigns this field, so the cache always belongs to MuseumApp.getAppId(); the
	 * a_id argument below is not stored.
	 */
	private int app = MuseumApp.getAppId();

		
	/**
	 * With no listener, the task only refreshes the cached ids.
	 */
	public WSFavoriteTours(Context ctx) {
		super(ctx, "tour/favorites", "limit=1000&" + addApp() + "&device=" + getUniqueID(ctx));
	}
	
	public WSFavoriteTours(Context ctx, FavoriteToursResponse favoriteToursResponse) {
		super(ctx, "tour/favorites", "limit=1000&" + addApp()+ "&device=" + getUniqueID(ctx));
		listener = favoriteToursResponse;
	}
	
	public WSFavoriteTours(Context ctx, int a_id, FavoriteToursResponse favoriteToursResponse) {
		super(ctx, "tour/favorites", "limit=1000&" + addApp()+ "&device=" + getUniqueID(ctx));
		listener = favoriteToursResponse;
	}
	
	protected void deserializeResponse() {
		Log.i("WSFavoriteTour", ""+this.responseCode+"  content: "+responseString);
		ArrayList<TourEntity> tours = new ArrayList<TourEntity>();
		
		
		if (jsonResponse != null && jsonResponse.has("objects")) {

			try {
				// Replace the stored favorites with the ones from the response
				SettingsManager.clearParametrWithPrefix(app, prefs_prefix);
				SharedPreferences.Editor edit = SettingsManager.getPrefs(app).edit();
				
				// Read through the getJSONArray helper. The surrounding catch takes any Exception,
				// so a failure here leaves the cache cleared and sends an empty list.
				jsonArrayResponse = getJSONArray(jsonResponse, "objects");
				TourEntity current;

				for (int i = 0; i < jsonArrayResponse.length(); i++) {
					try {
						current = parseTourEntity(jsonArrayResponse.getJSONObject(i));
						// Key and value are both the tour id, so tour 5 is stored as "fav_tour_5"
						// with the value 5.
						edit.putLong(prefs_prefix+current.getId(), current.getId());
						tours.add(current);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				edit.apply();
			} catch (Exception e) {
			}
		}

		if (listener != null) {
			listener.favoriteToursResponse(tours);
		}
	}

	protected void deserializeError() {
		Log.i("WSFavoriteTour", ""+this.responseCode+"  content: "+responseString);
		if (listener != null) {
			listener.error();
		}
	}
	
	

	
	
}
