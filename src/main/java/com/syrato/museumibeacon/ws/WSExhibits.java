/*
 * Talks to the exhibit endpoint in one of three modes chosen by the constructor. The probe asks
 * for a single exhibit and records in SettingsManager whether any exist, the detail fetch loads
 * one exhibit by id, and the list fetch loads up to 1000 exhibits. deserializeResponse checks
 * singleEntity first, then testExhibits, and otherwise builds the list. The probe has no listener,
 * while the other two modes report to the listener their constructor set.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;

import com.syrato.museumibeacon.MuseumApp;
import com.syrato.museumibeacon.entities.ExhibitsDetailEntity;
import com.syrato.museumibeacon.entities.ExhibitsEntity;
import com.syrato.museumibeacon.utils.SettingsManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class WSExhibits extends WSBase {
	private WSExhibitsListResponse listener;
	private WSExhibitDetailResponse detailListener;

	private boolean singleEntity;
	
	private boolean testExhibits = false;
	/**
	 * Stays -1 unless the detail constructor sets it.
	 */
	private long id = -1;
	/**
	 * Settings owner for the probe result; the probe constructors replace it with a_id.
	 */
	private int app = MuseumApp.getAppId();

	public WSExhibits(Context ctx) {
		this(ctx,MuseumApp.getAppId());
	}
	
	/**
	 * Probe mode: limit=1 is enough because only the presence of an entry matters.
	 */
	public WSExhibits(Context ctx,int a_id) {
		super(ctx, "exhibit", "limit=1&" + addApp());
		app = a_id;
		listener = null;
		testExhibits = true;
	}

	/**
	 * No query string is passed here, unlike the list and probe requests.
	 */
	public WSExhibits(Context ctx, long id, WSExhibitDetailResponse l) {
		super(ctx, "exhibit/" + id);
		detailListener = l;
		singleEntity = true;
		
		this.id = id;
	}

	public WSExhibits(Context ctx, WSExhibitsListResponse l) {
		super(ctx, "exhibit", "limit=1000&" + addApp());
		listener = l;
	}

	protected void deserializeResponse() {

		if (singleEntity) {
			ExhibitsDetailEntity eDetail = parseExhibitsDetailEntity(jsonResponse);
			if (detailListener != null) {
				detailListener.exhibitDetailResponse(eDetail);
			}
		} else {

			if (testExhibits)
			{
				// Only records whether the app has any exhibits at all
				boolean test = false;
				// A response without "objects" stores 0, while a JSONException leaves the stored
				// flag as it was.
				if (jsonResponse.has("objects")) {

					try {
						jsonArrayResponse = jsonResponse.getJSONArray("objects");

						if (jsonArrayResponse.length() > 0)
							test = true;
						
						if (test)
							SettingsManager.setIntParametr(app, "exhibit_exist", 1);
						else 
							SettingsManager.setIntParametr(app, "exhibit_exist", 0);

					} catch (JSONException e) {
					}
				}
				else SettingsManager.setIntParametr(app, "exhibit_exist", 0);
			} else
			{
				ArrayList<ExhibitsEntity> exhibits = new ArrayList<ExhibitsEntity>();

				if (jsonResponse.has("objects")) {

					try {
						jsonArrayResponse = jsonResponse.getJSONArray("objects");

						ExhibitsEntity current;

						for (int i = 0; i < jsonArrayResponse.length(); i++) {
							try {
								current = parseExhibitsEntity(jsonArrayResponse.getJSONObject(i));
								exhibits.add(current);
							} catch (Exception e) {						
							}
						}

					} catch (JSONException e) {
					}
				}

				if (listener != null) {
					listener.exhibitsListResponse(exhibits);
				}
			}
		}
	}

	/**
	 * Each constructor sets at most one listener, so both are checked. In probe mode neither is
	 * set, so errors go unreported.
	 */
	protected void deserializeError() {
		if (detailListener != null) {
			detailListener.error();
		}
		if (listener != null) {
			listener.error();
		}
	}

	public interface WSExhibitsListResponse {
		public void exhibitsListResponse(List<ExhibitsEntity> levels);

		public void error();
	}

	public interface WSExhibitDetailResponse {
		public void exhibitDetailResponse(ExhibitsDetailEntity details);

		public void error();
	}

}
