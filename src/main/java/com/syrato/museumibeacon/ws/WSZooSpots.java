/*
 * Requests all spots, up to 1000, from the "zoo" service. Each element of the "objects" array is
 * parsed separately into a ZooSpotsEntity, and the list goes to the listener.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;

import com.syrato.museumibeacon.entities.ZooSpotsEntity;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Получить коллекцию всех зон
 */
public class WSZooSpots extends WSBase {
	private WSZooSpotsResponse listResponse;
	private long level = 0;
	
	public interface WSZooSpotsResponse {
		void zooSpotsResponse(ArrayList<ZooSpotsEntity> list);
		void error();
	}
	
	public WSZooSpots(Context context, WSZooSpotsResponse listResponse) {
		super(context, "zoo", "spots", "limit=1000&"+addAppId());
		this.listResponse = listResponse;
		this.level = 0;
	}

	@Override
	protected void deserializeResponse() {
		ArrayList<ZooSpotsEntity> list  = new ArrayList<ZooSpotsEntity>();
		if (jsonResponse.has("objects"))
			try {
				jsonArrayResponse = jsonResponse.getJSONArray("objects");
				for (int i=0; i<jsonArrayResponse.length(); i++)
					try {
						// An element that fails to parse is logged and skipped, and the remaining
						// spots are still delivered.
						list.add(parseSpotsEntity(jsonArrayResponse.getJSONObject(i)));
					} catch (Exception e) {
						e.printStackTrace();
					}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		
		// A missing or malformed "objects" array gives an empty list, not error().
		if (this.listResponse != null)
			this.listResponse.zooSpotsResponse(list);
		
	}

	@Override
	protected void deserializeError() {
		// error() is reached only through deserializeError, not through parsing problems in
		// deserializeResponse.
		if (this.listResponse != null)
			this.listResponse.error();			
	}
	
}
