/*
 * Fetches zoo items, either one by id or a list of up to 1000 optionally narrowed by one filter,
 * and delivers parsed ZooItemEntity objects to a listener. The filtered constructor builds its
 * query through buildListQuery. The id field, set only by the single-item constructor, steers
 * deserializeResponse between parsing a single object and parsing the "objects" array.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;

import com.syrato.museumibeacon.entities.ZooItemEntity;

import java.util.ArrayList;

import org.json.JSONException;

public class WSZooItems extends WSBase {
	
	
	/**
	 * Selects the filter that buildListQuery appends: a category id, a site section id, or a fixed
	 * garden-category flag that ignores the id.
	 */
	public static enum Type {
		MAP_ELEMENTS,
		CATEGORY_ID,
		SECTION_ID
	}
	
	public interface WSZooItemsListResponse {
		void zooItemsListResponse(ArrayList<ZooItemEntity> list);
		void error();
	}
	
	public interface WSZooItemResponse {
		void zooItemResponse(ZooItemEntity entity);
		void error();
	}
	
	private WSZooItemsListResponse listResponse;
	private WSZooItemResponse itemListener;
	
	private long id = 0;
	
	public WSZooItems(Context context, long itemId, WSZooItemResponse itemListener) {
		super(context, "zoo", "items/"+itemId, "");
		this.itemListener = itemListener;

		this.id = itemId;
		
	}
	
	public WSZooItems(Context context, WSZooItemsListResponse listResponse) {
		super(context, "zoo", "items", "limit=1000&"+addAppId());
		this.listResponse = listResponse;
	}
	
	public WSZooItems(Context context, Type type, long id, WSZooItemsListResponse listResponse) {
		super(context, "zoo", "items", buildListQuery(type, id));
		this.listResponse = listResponse;
	}

	
	/**
	 * Static because it runs inside the super(...) argument list, before the instance exists. For
	 * example, SECTION_ID with id 7 gives the limit and app-id query plus "&site_section_id=7",
	 * and a null type adds no filter.
	 */
	private static String buildListQuery(Type type, long id) {
		String query = "limit=1000&"+addAppId();
		if (type == Type.CATEGORY_ID)
			query += "&category_id="+id;
		else if (type == Type.SECTION_ID)
			query += "&site_section_id="+id;
		else if (type == Type.MAP_ELEMENTS)
			query += "&categories__garden_category=1";
		
		return query;
	}
	
	@Override
	protected void deserializeResponse() {
		
		// Only the item-id constructor sets id, so an item id of 0 or less is handled as a list
		// request with no list listener.
		if (this.id > 0) {
			try {
				ZooItemEntity entity = parseZooItemsEntity(jsonResponse);
				if (this.itemListener != null)
					this.itemListener.zooItemResponse(entity);
			} catch (Exception e) {
				e.printStackTrace();
				deserializeError();
			}
		} else {
			
			ArrayList<ZooItemEntity> list  = new ArrayList<ZooItemEntity>();
			if (jsonResponse.has("objects"))
				try {
					jsonArrayResponse = jsonResponse.getJSONArray("objects");
					for (int i=0; i<jsonArrayResponse.length(); i++)
						try {
							// A bad element is logged and dropped without reaching the listener's
							// error().
							list.add(parseZooItemsEntity(jsonArrayResponse.getJSONObject(i)));
						} catch (Exception e) {
							e.printStackTrace();
						}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			
			// Reached with an empty list when "objects" is absent or is not an array.
			if (this.listResponse != null)
				this.listResponse.zooItemsListResponse(list);
		}

	}

	@Override
	protected void deserializeError() {
		if (this.itemListener != null)
			this.itemListener.error();		
		if (this.listResponse != null)
			this.listResponse.error();
		
	}

}
