/*
 * Requests up to 1000 event-time records and turns each object in the response's "objects" array
 * into an EventTimeEntity. The listener gets that list together with the year and month the task
 * was built with, or error() when deserializeError runs.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;

import com.syrato.museumibeacon.entities.EventTimeEntity;

import java.util.ArrayList;

import org.json.JSONException;

public class WSEventTime extends WSBase {

	private WSEventTimeResponse listListener;

	private int year;
	
	private int month;

	/**
	 * This is the unfiltered query; year and month stay 0 and are passed back to the listener as
	 * 0.
	 */
	public WSEventTime(Context ctx, WSEventTimeResponse l) {
		super(ctx, "eventtime", "limit=1000&" + addApp());
		listListener = l;
		year = 0;
		month = 0;
	}

	public WSEventTime(Context ctx, int y, int m, WSEventTimeResponse l) {
		// in_progress is built as y-m-1 with no zero padding, so month 4 ends in "-4-1".
		super(ctx, "eventtime", "limit=1000&" + addApp() +"&in_progress=" + y + "-"+m+"-1");
		listListener = l;
		year = y;
		month = m;
	}
	
	protected void deserializeResponse() {
		ArrayList<EventTimeEntity> events = new ArrayList<EventTimeEntity>();
		
		
		// If "objects" is missing or is not an array, the listener still gets an empty list.
		if (jsonResponse.has("objects")) {

			try {
				jsonArrayResponse = jsonResponse.getJSONArray("objects");
				
				
				EventTimeEntity current;
				
				for (int i = 0; i < jsonArrayResponse.length(); i++) {
					try {
						// An entry that fails to parse is dropped, and the loop goes on with the
						// next one.
						current = parseEventTimeEntity(jsonArrayResponse.getJSONObject(i));
						events.add(current);
					} catch (Exception e) {
					}
				}
			} catch (JSONException e) {
			}
		}

		if (listListener != null) {
			listListener.eventTimeResponse(year, month, events);
		}
	}

	protected void deserializeError() {
		if (listListener != null) {
			listListener.error();
		}
	}

	public interface WSEventTimeResponse {
		
		public void eventTimeResponse(int year, int month, ArrayList<EventTimeEntity> events);
		public void error();
		
	}
	
	
	
}
