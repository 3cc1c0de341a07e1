/*
 * Fetches zoo events either as a list or as one event by id. A list can be filtered by item or
 * individual, or limited to events in progress. The id field picks the path: a positive id means
 * the single-event constructor was used, and the reply goes as one event to itemListener. Every
 * other constructor leaves id at 0, and the reply's "objects" array goes to listResponse.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;

import com.syrato.museumibeacon.entities.ZooEventEntity;

import java.util.ArrayList;

import org.json.JSONException;

public class WSZooEvents extends WSBase {
	public interface WSZooEventsListResponse {
		public void zooEventsListResponse(ArrayList<ZooEventEntity> list);
		public void error();
	}
	public interface WSZooEventsResponse {
		public void zooEventsResponse(ZooEventEntity item);
		public void error();
	}

	private WSZooEventsListResponse listResponse;
	private WSZooEventsResponse itemListener;
	private long id = 0;

	public WSZooEvents(Context context, WSZooEventsListResponse listResponse) {
		super(context, "zoo", "events", "limit=1000&" + addAppId());
		this.listResponse = listResponse;
	}

	public WSZooEvents(Context context, int itemType, long id, WSZooEventsListResponse listResponse) {
		super(context, "zoo", "events", buildFilter(itemType, id));
		this.listResponse = listResponse;
	}

	public WSZooEvents(Context context, boolean inProgress, int limit, WSZooEventsListResponse listResponse) {
		// e.g. inProgress true with limit 5 gives <appId>&in_progress=1&limit=5, while false with
		// 0 gives <appId>& and no limit.
		super(context, "zoo", "events", addAppId() + "&" + (inProgress ?  "in_progress=1" : "") + (limit > 0 ? "&limit=" + limit : ""));
		this.listResponse = listResponse;
	}

	public WSZooEvents(Context context, long id, WSZooEventsResponse listResponse) {
		super(context, "zoo", "events/" + id, "");
		this.itemListener = listResponse;
		this.id = id;
	}

	// itemType 0 filters by item, 1 by individual
	private static String buildFilter(int itemType, long id) {
		String filter = "";
		switch (itemType) {
			case 0:
				filter = "item_id=" + id;
				break;
			case 1:
				filter = "individual_id=" + id;
				break;
			default:
				filter = "";
		}
		// e.g. itemType 0 with id 42 gives limit=1000&<appId>&item_id=42; any other itemType
		// leaves the filter empty, so the query ends with &.
		filter = "limit=1000&" + addAppId() + "&" + filter;
		return filter;
	}

	@Override
	protected void deserializeResponse() {
		if(id > 0) {
			try {
				ZooEventEntity entity = parseZooEventEntity(jsonResponse);
				if (itemListener != null) {
					itemListener.zooEventsResponse(entity);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// A parse failure on the single event is reported as an error rather than as a
				// null entity.
				deserializeError();
			}
		} else {
			ArrayList<ZooEventEntity> goodResponse = new ArrayList<ZooEventEntity>();
			if (jsonResponse.has("objects")) {
				try {
					jsonArrayResponse = jsonResponse.getJSONArray("objects");
					for (int i = 0; i < jsonArrayResponse.length(); i++) {
						try {
							// Events that fail to parse are skipped, and a missing "objects" key
							// yields an empty list.
							goodResponse.add(parseZooEventEntity(jsonArrayResponse.getJSONObject(i)));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (listResponse != null) {
				listResponse.zooEventsListResponse(goodResponse);
			}
		}
	}

	@Override
	protected void deserializeError() {
		if(itemListener != null) {
			itemListener.error();
		}
		if(listResponse != null) {
			listResponse.error();
		}
	}
}
