/*
 * Fetches zoo individuals from the "zoo" service, either one record by id or a list of up to 1000,
 * and hands the parsed ZooAnimalEntity objects to a callback. The constructor that ran decides the
 * mode. Only the single-item constructor sets id, so deserializeResponse checks id > 0 to choose
 * between parsing jsonResponse as one object or walking its "objects" array. deserializeError
 * notifies whichever listener is non-null.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;

import com.syrato.museumibeacon.entities.ZooAnimalEntity;

import java.util.ArrayList;

import org.json.JSONException;

public class WSZooIndividuals extends WSBase {
	private WSZooIndividualsListResponse listResponse;
	private WSZooIndividualsResponse itemListener;
	
	public interface WSZooIndividualsListResponse {
		void zooIndividualsListResponse(ArrayList<ZooAnimalEntity> list);
		void error();
	}
	
	public interface WSZooIndividualsResponse {
		void zooIndividualResponse(ZooAnimalEntity entity);
		void error();
	}
	
	private long id = 0;
	
	public WSZooIndividuals(Context context, long individualId, WSZooIndividualsResponse itemListener) {
		super(context, "zoo", "individuals/"+individualId, null);
		this.itemListener = itemListener;

		this.id = individualId;
		
	}
	
	public WSZooIndividuals(Context context, WSZooIndividualsListResponse listResponse) {
		super(context, "zoo", "individuals", "limit=1000&"+addAppId());
		this.listResponse = listResponse;
	}
	
	public WSZooIndividuals(Context context, long itemId, WSZooIndividualsListResponse listResponse) {
		super(context, "zoo", "individuals", "limit=1000&"+addAppId()+"&item_id="+itemId);
		this.listResponse = listResponse;
	}

	@Override
	protected void deserializeResponse() {
		
		// An individual id of 0 or less, given to the first constructor, falls into the list
		// branch, where listResponse is null, so no callback fires.
		if (this.id > 0) {
			try {
				ZooAnimalEntity entity = parseZooAnimalEntity(jsonResponse);
				if (this.itemListener != null)
					this.itemListener.zooIndividualResponse(entity);
			} catch (Exception e) {
				e.printStackTrace();
				deserializeError();
			}
		} else {
			
			ArrayList<ZooAnimalEntity> list  = new ArrayList<ZooAnimalEntity>();
			if (jsonResponse.has("objects"))
				try {
					jsonArrayResponse = jsonResponse.getJSONArray("objects");
					for (int i=0; i<jsonArrayResponse.length(); i++)
						try {
							// Each element is parsed on its own; a bad one is logged and skipped,
							// so the list can be shorter than the array.
							list.add(parseZooAnimalEntity(jsonArrayResponse.getJSONObject(i)));
						} catch (Exception e) {
							e.printStackTrace();
						}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			
			// Fires even when "objects" is missing or unreadable, passing an empty list rather
			// than calling error().
			if (this.listResponse != null)
				this.listResponse.zooIndividualsListResponse(list);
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
