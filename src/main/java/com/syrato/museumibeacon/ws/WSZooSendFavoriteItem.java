/*
 * Marks or unmarks a zoo item as a favorite on the server by POSTing an empty JSON body or sending
 * a delete. It records the result locally in its own SharedPreferences file as "fav"+id. Which of
 * postJson or isDeleteRequest the constructor set tells deserializeResponse which operation
 * completed. Other code can call the static set, reset and isFavorite helpers without making a
 * request.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.syrato.museumibeacon.utils.EventLog;

import org.json.JSONObject;

public class WSZooSendFavoriteItem extends WSBase {

	public interface WSZooFavoriteResponse {
		void favoriteResult(boolean isSuccess, boolean isFavorite, long id);
	}
	
	private long id = -1;
	private WSZooFavoriteResponse listener;

	public WSZooSendFavoriteItem(Context context, boolean isFavorite, long id, WSZooFavoriteResponse listener) {
		super(context, "zoo", "items/"+id+"/favorites", null);
		this.id = id;

		this.listener = listener;
		
		// Only one of the two request markers is set, and deserializeResponse tests postJson
		// before isDeleteRequest.
		if (isFavorite) {
			EventLog.sendLog(context, EventLog.LogEventType.AddedToGallery, EventLog.LogParamName.ItemId, id);
			this.postJson = new JSONObject();
			Log.i("WSZooSendFavoriteItem", "post "+id);
		} else {
			EventLog.sendLog(context, EventLog.LogEventType.ItemRemoved, EventLog.LogParamName.ItemId, id);
			this.isDeleteRequest = true;
			Log.i("WSZooSendFavoriteItem", "del "+id);
		}
	}

	@Override
	protected void deserializeResponse() {
		Log.i("WSZooSendFavoriteItem", this.responseString + "   "+ this.responseCode);
		if (this.postJson != null) {//add
			// A 400 is accepted next to 2xx for an add: the item is stored as a favorite and the
			// listener receives (true, true, id).
			if ((this.responseCode >= 200 && this.responseCode <= 299) || this.responseCode == 400) {
				setFavorite(getContext(), id);
				if (this.listener != null)
					this.listener.favoriteResult(true, true, this.id);
			}
		} else if (this.isDeleteRequest) {//remove
			// A removal succeeds only on 2xx. Other codes end without any callback, which also
			// holds for adds answered outside 2xx or 400.
			if (this.responseCode >= 200 && this.responseCode <= 299) {
				resetFavorite(getContext(), this.id);
				if (this.listener != null)
					this.listener.favoriteResult(true, false, this.id);
			}
		}

	}

	@Override
	protected void deserializeError() {
		// Reports failure as (false, false, id) for both operations.
		if (this.listener != null)
			this.listener.favoriteResult(false, false, this.id);		
	}
	
	/**
	 * A separate file from the individuals' favorites, so an item and an individual with the same
	 * numeric id keep separate "fav"+id entries.
	 */
	public static final String FavoritePrefs = "Favorite_Items_Prefs";

	public static void setFavorite(Context context, long id) {
		SharedPreferences prefs = context.getSharedPreferences(FavoritePrefs, Context.MODE_PRIVATE);
		
		SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean("fav"+id, true);
		edit.apply();
	}
	
	/**
	 * Removing the key reads back as false through isFavorite, the same as an item never marked.
	 */
	public static void resetFavorite(Context context, long id) {
		SharedPreferences prefs = context.getSharedPreferences(FavoritePrefs, Context.MODE_PRIVATE);
		
		SharedPreferences.Editor edit = prefs.edit();
		edit.remove("fav"+id);
		edit.apply();
	}
	
	/**
	 * Returns false for a null context instead of failing on getSharedPreferences.
	 */
	public static boolean isFavorite(Context context, long id) {
		if (context == null)
			return false;
		
		SharedPreferences prefs = context.getSharedPreferences(FavoritePrefs, Context.MODE_PRIVATE);
		return prefs.getBoolean("fav"+id, false);
	}
}
