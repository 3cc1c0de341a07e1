/*
 * Requests the virtual_tour resource with the app id and a limit of 1000, then builds one
 * VirtualTourEntity from the JSON reply and passes it to the listener when one was given.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;

import com.syrato.museumibeacon.entities.VirtualTourEntity;

public class WSVirtualTour extends WSBase {

	public interface WSVirtualTourDataResponse {
		public void virtualTourDataResponse(VirtualTourEntity response);
	}

    private WSVirtualTourDataResponse mDataListener;

	public WSVirtualTour(Context context, WSVirtualTourDataResponse mListen) {
		super(context, "virtual_tour", addAppId() + "&limit=1000");
		this.mDataListener = mListen;
	}

	@Override
	protected void deserializeResponse() {
		VirtualTourEntity entity = parseVirtualTourEntity(jsonResponse);
		if(mDataListener != null) {
			mDataListener.virtualTourDataResponse(entity);
		}
	}

	/**
	 * Failures are ignored, so the listener is not told when the request fails.
	 */
	@Override
	protected void deserializeError() {
		//do nothing
	}
}
