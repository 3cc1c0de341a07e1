/*
 * Loads either every tour for the app or one tour by id from the tour endpoint, parsing the result
 * into TourEntity objects. The constructor used sets singleEntity, which decides whether the reply
 * is read as a single object or as an objects array, and which listener receives it.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;

import com.syrato.museumibeacon.entities.TourEntity;

import java.util.ArrayList;

import org.json.JSONException;

public class WSTours extends WSBase {
	public interface WSToursListResponse {
		public void tourListResponse(ArrayList<TourEntity> list);
		public void error();
	}
	public interface WSTourDetailsResponse {
		public void tourDetailsResponse(TourEntity detail);
		public void error();
	}

	private WSToursListResponse listListener;
	private WSTourDetailsResponse detailsResponse;
	private boolean singleEntity = false;
	

	public WSTours(Context context, 
			WSToursListResponse listener) {
		super(context, "tour", addApp());
		singleEntity = false;
		this.listListener = listener;
	}

	public WSTours(Context context,int id, WSTourDetailsResponse listener) {
		// The detail request passes no app parameter, only the id in the path.
		super(context, "tour/" + id);
		singleEntity = true;
		this.detailsResponse = listener;
	}

	@Override
	protected void deserializeResponse() {
		if (singleEntity) {
			// The whole response object is parsed as one tour.
			TourEntity entity = parseTourEntity(jsonResponse);

			if (detailsResponse != null) {
				detailsResponse.tourDetailsResponse(entity);
			}
		} else {

			ArrayList<TourEntity> list = new ArrayList<TourEntity>();

			if (jsonResponse.has("objects")) {
				try {
					jsonArrayResponse = jsonResponse.getJSONArray("objects");

					for (int i = 0; i < jsonArrayResponse.length(); i++) {
						try {
							TourEntity entity = parseTourEntity(jsonArrayResponse
									.getJSONObject(i));
							list.add(entity);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			if (listListener != null) {
				listListener.tourListResponse(list);
			}
		}
	}

	@Override
	protected void deserializeError() {
		// Only the listener the constructor set is non-null, so one error call is made.
		if (detailsResponse!=null) detailsResponse.error();
		if (listListener!=null) listListener.error();
	}
}
