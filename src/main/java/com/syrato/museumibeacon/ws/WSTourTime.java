/*
 * Fetches up to 1000 tour time slots, filtered by tour, by a single date or by month and year, and
 * returns them as TourTimeEntity objects. Each constructor sets exactly one of the three
 * listeners, and both deserialize methods notify whichever is non-null, echoing the date key or
 * the year and month to the matching listener. With date_type UPCOMNING, only slots that start now
 * or later are kept.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;

import com.syrato.museumibeacon.entities.TourTimeEntity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WSTourTime extends WSBase {
	public interface WSTourTimeResponse {
		public void tourTimeResponse(ArrayList<TourTimeEntity> list);
		public void error();
	}
	
	public interface WSTourTimeDateResponse {
		public void tourTimeResponse(String key, ArrayList<TourTimeEntity> list);
		public void error();
	}
	
	public interface WSTourTimeMonthResponse {
		public void tourTimeResponse(int year, int month, ArrayList<TourTimeEntity> list);
		public void error();
	}

	public static final int NONE = 0, UPCOMNING = 1;
	private WSTourTimeResponse listener = null;
	private WSTourTimeDateResponse dlistener = null;
	private WSTourTimeMonthResponse mlistener = null;
	private long tour_id;
	private int date_type = 0;
	private String key;
	private int year = 0, month = 0;
	
	public WSTourTime(Context context, long tour_id, int date_type,
			WSTourTimeResponse listener) {
		super(context, "tour_time", addApp() + "&tour=" + tour_id+"&limit=1000");
		this.tour_id = tour_id;
		this.date_type = date_type;
		this.listener = listener;
	}

	/**
	 * This constructor, like the date and month constructors, leaves date_type at 0, so every
	 * parsed slot is kept.
	 */
	public WSTourTime(Context context, WSTourTimeResponse listener) {
		super(context, "tour_time", addApp()+"&limit=1000");
		this.listener = listener;
	}
	
	public WSTourTime(Context context, String date,
			WSTourTimeDateResponse listener) {
		super(context, "tour_time", addApp() + "&tour_date="+date+"&limit=1000");
		this.dlistener = listener;
		this.key=date;
	}
	
	public WSTourTime(Context context, int year, int month,
			WSTourTimeMonthResponse listener) {
		super(context, "tour_time", addApp() + "&tour_date_month="+month+ "&tour_date_year="+year + "&limit=1000");
		this.year=year;
		this.month=month;
		this.mlistener = listener;
	}

	@Override
	protected void deserializeResponse() {
		ArrayList<TourTimeEntity> list = new ArrayList<TourTimeEntity>();

		if (jsonResponse.has("objects")) {

			try {
				jsonArrayResponse = jsonResponse.getJSONArray("objects");
				// now is in Unix seconds to match start_date; with now 5000, a slot starting at
				// 4999 is dropped under UPCOMNING and one at 5000 is kept.
				long now = System.currentTimeMillis() / 1000;
				for (int i = 0; i < jsonArrayResponse.length(); i++) {
					try {
						// An entry that fails to read or parse is silently skipped.
						JSONObject obj = jsonArrayResponse.getJSONObject(i);
						if ((date_type != UPCOMNING)
								|| (getInt(obj, "start_date") >= now)) {
							TourTimeEntity entity = parseTourTimeEntity(obj);
							list.add(entity);
						}
					} catch (Exception e) {
					}
				}
			} catch (JSONException e) {
			}

		}
		// An empty list is still delivered when objects is missing.
		if (listener!=null) listener.tourTimeResponse(list);
		if (dlistener!=null) dlistener.tourTimeResponse(key, list);
		if (mlistener!=null) mlistener.tourTimeResponse(year, month, list);
	}

	@Override
	protected void deserializeError() {
		if (listener!=null) listener.error();
		if (dlistener!=null) dlistener.error();
		if (mlistener!=null) mlistener.error();
	}
}
