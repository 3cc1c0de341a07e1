/*
 * Adds or removes an individual from the user's favorites on the server and mirrors a successful
 * outcome in a private SharedPreferences file under the key "fav"+id. The constructor sends an
 * event log and picks the request kind: adding sets an empty postJson body, and removing sets
 * isDeleteRequest. deserializeResponse reads those same fields to tell which operation finished,
 * updates local storage and reports through favoriteResult. The static helpers let other code read
 * or change the local flag directly.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.syrato.museumibeacon.utils.EventLog;

import org.json.JSONObject;

public class WSZooSendFavoriteIndyv extends WSBase {

	public static final String FavoritePrefs = "Favorite_Individuals_Prefs";
	
		
	public interface WSZooSendFavoriteIndyvResponse {
		void favoriteResult(boolean isSuccess, boolean isFavorite, long id);
	}
	
	private long id = -1;
	private WSZooSendFavoriteIndyvResponse listener;

	public WSZooSendFavoriteIndyv(Context context, boolean isFavorite, long id, WSZooSendFavoriteIndyvResponse listener) {
		super(context, "zoo", "individuals/"+id+"/favorites", null);
		this.id = id;

		this.listener = listener;
		
		// deserializeResponse checks postJson first and then isDeleteRequest, so the branch chosen
		// here fixes how the response is interpreted.
		if (isFavorite) {
			EventLog.sendLog(context, EventLog.LogEventType.IndividualAddedToGallery, EventLog.LogParamName.IndividualId, id);
			this.postJson = new JSONObject();
		} else {
			EventLog.sendLog(context, EventLog.LogEventType.IndividualRemovedFromGallery, EventLog.LogParamName.IndividualId, id);
			this.isDeleteRequest = true;
		}
	}

	@Override
	protected void deserializeResponse() {
		Log.i("WSZooSendFavoriteIndyv", this.responseString + "   "+ this.responseCode);
		if (this.postJson != null) {//add
			// Any 2xx or a 400 counts as success for an add, so the local flag is set and the
			// listener receives (true, true, id).
			if ((this.responseCode >= 200 && this.responseCode <= 299) || this.responseCode == 400) {
				setFavorite(getContext(), id);
				if (this.listener != null)
					this.listener.favoriteResult(true, true, this.id);
			}
		} else if (this.isDeleteRequest) {//remove
			// Removal accepts only 2xx. Any other code, here or on an add outside the accepted
			// codes, returns without calling the listener.
			if (this.responseCode >= 200 && this.responseCode <= 299) {
				resetFavorite(getContext(), this.id);
				if (this.listener != null)
					this.listener.favoriteResult(true, false, this.id);
			}
		}
	}

	@Override
	protected void deserializeError() {
		// Failures report (false, false, id) whether an add or a removal was attempted.
		if (this.listener != null)
			this.listener.favoriteResult(false, false, this.id);
		
	}
	

	/**
	 * apply() writes to disk in the background, but the new value is visible to isFavorite
	 * straight away.
	 */
	public static void setFavorite(Context context, long id) {
		SharedPreferences prefs = context.getSharedPreferences(FavoritePrefs, Context.MODE_PRIVATE);
		
		SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean("fav"+id, true);
		edit.apply();
	}
	
	/**
	 * Deletes the key instead of writing false; isFavorite reads a missing key as false, so both
	 * give the same result.
	 */
	public static void resetFavorite(Context context, long id) {
		SharedPreferences prefs = context.getSharedPreferences(FavoritePrefs, Context.MODE_PRIVATE);
		
		SharedPreferences.Editor edit = prefs.edit();
		edit.remove("fav"+id);
		edit.apply();
	}
	
	/**
	 * A null context returns false rather than throwing.
	 */
	public static boolean isFavorite(Context context, long id) {
		if (context == null)
			return false;
		
		SharedPreferences prefs = context.getSharedPreferences(FavoritePrefs, Context.MODE_PRIVATE);
		return prefs.getBoolean("fav"+id, false);
	}
	
}
