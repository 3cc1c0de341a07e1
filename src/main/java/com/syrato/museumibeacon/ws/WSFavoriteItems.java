/*
 * Fetches up to 1000 favorite items for this device, identified by getUniqueID, and mirrors their
 * ids into the app's SharedPreferences. Earlier keys with prefs_prefix are cleared first, then
 * each item is stored under prefs_prefix plus its id. The parsed list goes to the listener if one
 * is set; without a listener the task only refreshes the cache.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;
import android.content.SharedPreferences;

import com.syrato.museumibeacon.MuseumApp;
import com.syrato.museumibeacon.entities.ItemInfoEntity;
import com.syrato.museumibeacon.utils.SettingsManager;

import java.util.ArrayList;

import org.json.JSONException;

public class WSFavoriteItems extends WSBase {

	public interface FavoriteItemsResponse {
		
		public void favoriteListResponse(ArrayList<ItemInfoEntity> items);
		public void error();
		
	}

	/**
	 * Key prefix for cached ids: item 42 is stored as "fav_item_42" with the value 42.
	 */
	public static final String prefs_prefix = "fav_item_";
	
	private FavoriteItemsResponse listener = null;
	
	/**
	 * Owner of the preferences that hold the cache. Only the constructors taking a_id change it.
	 */
	private int app = MuseumApp.getAppId();

	public WSFavoriteItems(Context ctx) {
		this(ctx,MuseumApp.getAppId());
	}
	
	public WSFavoriteItems(Context ctx, int a_id) {
		super(ctx, "item/favorites", "limit=1000&" + addApp() +"&device=" + getUniqueID(ctx));
		app = a_id;
	}
	
	public WSFavoriteItems(Context ctx, FavoriteItemsResponse favoriteItemsResponse) {
		super(ctx, "item/favorites", "limit=1000&" + addApp() +"&device=" + getUniqueID(ctx));
		listener = favoriteItemsResponse;
	}
	
	public WSFavoriteItems(Context ctx, int a_id, FavoriteItemsResponse favoriteItemsResponse) {
		super(ctx, "item/favorites", "limit=1000&" + addApp() +"&device=" + getUniqueID(ctx));
		app = a_id;
		listener = favoriteItemsResponse;
	}
	
	protected void deserializeResponse() {
		ArrayList<ItemInfoEntity> items = new ArrayList<ItemInfoEntity>();
		// Without "objects" the cache is left alone and the listener gets an empty list.
		if (jsonResponse != null && jsonResponse.has("objects")) {
			
			try {
				// Replace the stored favorites with the ones from the response
				SettingsManager.clearParametrWithPrefix(app, prefs_prefix);
				SharedPreferences.Editor edit = SettingsManager.getPrefs(app).edit();
				// The cache is already cleared at this point, so if this call throws, the old
				// entries are gone and nothing replaces them.
				jsonArrayResponse = jsonResponse.getJSONArray("objects");
				
				for (int i = 0; i < jsonArrayResponse.length(); i++) {
					try {
						ItemInfoEntity entity = parseItemInfoEntity(jsonArrayResponse.getJSONObject(i));
						// The put happens only after parsing succeeds, so a failing entry is
						// neither cached nor listed.
						edit.putLong(prefs_prefix+entity.getId(), entity.getId());
						items.add(entity);
					} catch (Exception e) {
					}
				}
				// All puts are written together in one apply after the loop.
				edit.apply();
			} catch (JSONException e) {
			}
		}

		if (listener != null) {
			listener.favoriteListResponse(items);
		}
	}

	protected void deserializeError() {
		if (listener != null) {
			listener.error();
		}
	}
}
