/*
 * Requests today's tour guides for one tour, limited to 1000, and returns them as TourGuideEntity
 * objects; on error the listener receives null.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;

import com.syrato.museumibeacon.entities.TourGuideEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONException;

public class WSTourGuide extends WSBase {
	public interface WSTourGuideResponse {
		public void tourGuideResponse(ArrayList<TourGuideEntity> list);
	}

	private WSTourGuideResponse listener;
	private long tour_id = 0;

	public WSTourGuide(Context context, long tour_id, WSTourGuideResponse listener) {
		super(context, "tour_guides", "");
		this.listener = listener;
		this.tour_id = tour_id;

		// The query window is the current UTC day: today is midnight UTC in Unix seconds, and
		// tomorrow is one day later, 86400 seconds after today since UTC has no daylight shifts.
		Calendar c = Calendar.getInstance();
		c.setTimeZone(TimeZone.getTimeZone("UTC"));
		c.set(Calendar.YEAR, c.get(Calendar.YEAR));
		c.set(Calendar.MONTH, c.get(Calendar.MONTH));
		c.set(Calendar.DATE, c.get(Calendar.DATE));
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);

		// Milliseconds are never reset, but the integer division by 1000 drops them.
		long today = c.getTimeInMillis() / 1000;
		c.add(Calendar.DATE, 1);
		long tomorrow = c.getTimeInMillis() / 1000;

		// The params are built here, replacing the empty string given to super, because they
		// depend on the computed dates.
		this.mParams = addApp() + "&tour_id=" + tour_id + "&limit=1000"
				+ "&start_date=" + today + "&end_date=" + tomorrow;
	}
	
	@Override
	protected void deserializeResponse() {
		ArrayList<TourGuideEntity> list = new ArrayList<TourGuideEntity>();

		if (jsonResponse.has("objects")) {

			try {
				jsonArrayResponse = jsonResponse.getJSONArray("objects");
				for (int i = 0; i < jsonArrayResponse.length(); i++) {
					try {
						TourGuideEntity entity = parseTourGuideEntity(jsonArrayResponse
								.getJSONObject(i));
						list.add(entity);
					} catch (Exception e) {
					}
				}
			} catch (JSONException e) {
			}

		}
		if (listener!=null) listener.tourGuideResponse(list);
	}

	@Override
	protected void deserializeError() {
		if (listener != null)
			listener.tourGuideResponse(null);
	}
}
