/*
 * Fetches "item_zooms_in" records through the three-argument WSBase constructor and passes the
 * parsed ZoomInEntity list to a listener. Elements that fail to parse are skipped.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;

import com.syrato.museumibeacon.entities.ZoomInEntity;

import java.util.ArrayList;

import org.json.JSONException;

public class WSZoomIn extends WSBase {
	
	public interface WSZoomInResponse {
		void zoomInResponse(ArrayList<ZoomInEntity> list);
		void error();
	}
	
	private WSZoomInResponse listListener;

	public WSZoomIn(Context context, WSZoomInResponse listListener) {
		// Unlike the zoo requests, no service name is given, and the query comes from addApp()
		// rather than addAppId() with a limit.
		super(context, "item_zooms_in", addApp());
		this.listListener = listListener;
	}

	@Override
	protected void deserializeResponse() {
		ArrayList<ZoomInEntity> list  = new ArrayList<ZoomInEntity>();
		if (jsonResponse.has("objects"))
			try {
				jsonArrayResponse = jsonResponse.getJSONArray("objects");
				for (int i=0; i<jsonArrayResponse.length(); i++)
					try {
						list.add(parseZoomInEntity(jsonArrayResponse.getJSONObject(i)));
					} catch (Exception e) {
						e.printStackTrace();
					}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		
		// An absent "objects" key yields an empty list here.
		if (this.listListener != null)
			this.listListener.zoomInResponse(list);

	}

	/**
	 * Empty, so on failure the listener gets neither zoomInResponse nor error().
	 */
	@Override
	protected void deserializeError() {
	}
}
