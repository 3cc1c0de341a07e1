/*
 * Fetches either one event by id or up to 1000 past or upcoming events, depending on the
 * constructor. In detail mode the whole response is parsed as one EventEntity for the details
 * listener. In list mode each entry of "objects" is parsed, failing entries are skipped, and the
 * list goes to the list listener. deserializeError is empty, so neither listener's error() is
 * called from here.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;

import com.syrato.museumibeacon.entities.EventEntity;

import java.util.ArrayList;

import org.json.JSONException;

public class WSEvents extends WSBase {

	public interface WSEventListResponse {
		public void eventListResponse(ArrayList<EventEntity> events);

		public void error();
	}

	public interface WSEventDetailsResponse {
		public void eventDetailsresponse(EventEntity event);

		public void error();
	}

	private WSEventListResponse listListener;

	private WSEventDetailsResponse detailsListener;

	private boolean singleEntity = false;

	/**
	 * The id becomes the last path segment, so 7 gives "event/7". singleEntity switches
	 * deserializeResponse to detail mode.
	 */
	public WSEvents(Context ctx, int id, WSEventDetailsResponse l) {
		super(ctx, "event/" + Long.toString(id), "limit=1000&" + addApp());
		detailsListener = l;
		singleEntity = true;
	}

	public WSEvents(Context ctx, boolean past, WSEventListResponse l) {
		super(ctx, "event",
				"limit=1000&" + ((past) ? "date=past&" : "date=upcoming&")
						+ addApp());
		listListener = l;
	}

	protected void deserializeResponse() {

		if (singleEntity) {
			// Parsed from the top-level object rather than from an "objects" array.
			EventEntity event = parseEventEntity(jsonResponse);
			if (detailsListener != null) {
				detailsListener.eventDetailsresponse(event);
			}
		} else {

			ArrayList<EventEntity> events = new ArrayList<EventEntity>();

			if (jsonResponse.has("objects")) {

				try {
					jsonArrayResponse = jsonResponse.getJSONArray("objects");

					EventEntity current;

					for (int i = 0; i < jsonArrayResponse.length(); i++) {
						try {
							current = parseEventEntity(jsonArrayResponse
									.getJSONObject(i));
							events.add(current);
						} catch (Exception e) {
						}
					}
				} catch (JSONException e) {
				}
			}

			if (listListener != null) {
				listListener.eventListResponse(events);
			}
		}
	}

	protected void deserializeError() {
	}
}
