/*
 * Fetches the beacon list for an app from the "beacon" endpoint and parses each object into a
 * BeaconsEntity. It hands the list to the listener and then stores it through BeaconsEntity.save.
 * A failed request reports null to the listener instead of a list.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;

import com.syrato.museumibeacon.MuseumApp;
import com.syrato.museumibeacon.entities.BeaconsEntity;

import java.util.ArrayList;

import org.json.JSONException;

public class WSBeacon extends WSBase {
	
	public interface WSBeaconResponse {
		public void beaconResponse(ArrayList<BeaconsEntity> beacons);
	}
	
	private WSBeaconResponse listener = null;

	/**
	 * Up to 1000 beacons are requested for the given app id; the two-argument constructor uses the
	 * current app id instead.
	 */
	public WSBeacon(Context context, int app, WSBeaconResponse listener) {
		super(context, "beacon", "limit=1000&app="+app);
		this.listener = listener;
	}
	
	public WSBeacon(Context context, WSBeaconResponse listener) {
		super(context, "beacon", "limit=1000&app="+MuseumApp.getAppId());
		this.listener = listener;
	}

	@Override
	protected void deserializeResponse() {
		ArrayList<BeaconsEntity> ml = new ArrayList<BeaconsEntity>();
		if(jsonResponse.has("objects")) {
			try {
				jsonArrayResponse = jsonResponse.getJSONArray("objects");
				for(int i = 0;i<jsonArrayResponse.length();i++) {
					try {
						BeaconsEntity me = parseBeaconsEntity(jsonArrayResponse.getJSONObject(i));
						ml.add(me);	
					} catch(Exception e) {
						e.printStackTrace();
					}
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
		
        if (listener!=null) {
			listener.beaconResponse(ml);
		}
        // The list is saved even when it is empty or no listener is set.
        BeaconsEntity.save(ml);
    }

    @Override
    protected void deserializeError() {
        if (listener!=null) {
            listener.beaconResponse(null);
        }
    }

}
