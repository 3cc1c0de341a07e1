/*
 * Fetches this device's favourite zoo items, identified by the value from getUniqueID. It mirrors
 * them into the Favorite_Items_Prefs preferences as one "fav"+id flag per item, e.g. id 5 gives
 * fav5. The parsed items are then handed to the listener; the context-only constructor updates
 * just the preferences.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;
import android.content.SharedPreferences;

import com.syrato.museumibeacon.entities.ZooItemEntity;

import java.util.ArrayList;

import org.json.JSONException;

public class WSZooFavoriteItems extends WSBase {

	public interface WSZooFavoriteItemsResponse {
		public void zooFavoriteItemsListResponse(ArrayList<ZooItemEntity> list);
		public void error();
	}

	private WSZooFavoriteItemsResponse listener = null;

	public WSZooFavoriteItems(Context context) {
		super(context, "zoo", "items/favorites", "limit=1000&" + addAppId() + "&device=" + getUniqueID(context));
	}

	public WSZooFavoriteItems(Context context, int limit, WSZooFavoriteItemsResponse listener) {
		super(context, "zoo", "items/favorites", "limit=1000&" + addAppId() + "&device=" + getUniqueID(context));
		this.listener = listener;
	}

	public WSZooFavoriteItems(Context context, WSZooFavoriteItemsResponse listener) {
		super(context, "zoo", "items/favorites", "limit=1000&" + addAppId() + "&device=" + getUniqueID(context));
		this.listener = listener;
	}
	@Override
	protected void deserializeResponse() {
		ArrayList<ZooItemEntity> goodResponse = new ArrayList<ZooItemEntity>();
		if(jsonResponse.has("objects")) {
			try {
				SharedPreferences settings = getContext().getSharedPreferences("Favorite_Items_Prefs", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				// The clear is committed only by apply, so if reading "objects" throws, the old
				// flags remain. A successful pass drops items the server no longer marks as
				// favourite.
				editor.clear();
				jsonArrayResponse = jsonResponse.getJSONArray("objects");
				for(int i=0; i< jsonArrayResponse.length(); i++){
					try {
						ZooItemEntity it = parseZooItemsEntity(jsonArrayResponse.getJSONObject(i));
						// Items whose id is not positive are kept out of both the flags and the
						// delivered list.
						if(it != null && it.getId() > 0) {
							editor.putBoolean("fav" + it.getId(), true);
							goodResponse.add(it);
						}
					} catch (Exception e) {
					}
				}
				editor.apply();
			} catch (JSONException e) {
			}
		}
		if(listener != null) {
			listener.zooFavoriteItemsListResponse(goodResponse);
		}
	}

	@Override
	protected void deserializeError() {
		if(listener != null) {
			listener.error();
		}
	}
}
