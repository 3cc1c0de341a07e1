/*
 * Talks to the surveyset endpoint in three ways: listing surveys, fetching one survey's details by
 * id, and posting a survey result built from caller JSON with the device id and app id added under
 * user. The constructor picks the mode: id stays at -1 for lists, holds the survey id for details,
 * and postJson is built only for posting. On a list response, only surveys whose ids appear in the
 * locally saved string are returned, and saved ids the server no longer lists are removed from
 * settings.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;

import com.syrato.museumibeacon.MuseumApp;
import com.syrato.museumibeacon.entities.SurveyDetailEntity;
import com.syrato.museumibeacon.entities.SurveySetEntity;
import com.syrato.museumibeacon.utils.SettingsManager;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

public class WSSurveySet extends WSBase {

	public interface WSSurveyListListener {
		public void surveyListResponse(ArrayList<SurveySetEntity> list);

		public void error();
	}

	public interface WSSurveyDetailListener {
		public void surveyDetailResponse(SurveyDetailEntity entity);

		public void error();
	}

	private WSSurveyListListener listListener;
	private WSSurveyDetailListener detailListener;
	private long id = 0;
	private int app_id = MuseumApp.getAppId();

	public WSSurveySet(Context context) {
		super(context, "surveyset", addApp() + "&device_id="
				+ getUniqueID(context));
		listListener = null;
		id = -1;
	}

	public WSSurveySet(Context context, long id, WSSurveyDetailListener listener) {
		super(context, "surveyset/" + id, addApp() + "&device_id="
				+ getUniqueID(context));
		this.detailListener = listener;
		this.id = id;
	}

	public WSSurveySet(Context context, WSSurveyListListener listener) {
		super(context, "surveyset", addApp() + "&device_id="
				+ getUniqueID(context));
		this.listListener = listener;
		this.id = -1;
	}

	public WSSurveySet(Context context, JSONObject json) {
		super(context, "surveyset/");

		if (json != null) {
			try {
				// The JSON is copied through its text form, so adding user does not change the
				// caller's object; any failure leaves postJson null.
				this.postJson = new JSONObject(json.toString());
				JSONObject user = new JSONObject();
				user.put("device_id", getUniqueID(mContext));
				user.put("app", MuseumApp.getAppId());

				this.postJson.put("user", user);

			} catch (Exception e) {
				e.printStackTrace();
				this.postJson = null;
			}
		}
	}

	@Override
	protected void deserializeResponse() {
		// Posting requests skip parsing entirely, so a post gives no listener call here.
		if (postJson == null && jsonResponse != null) {
			if (id <= 0) {// response list
				SurveySetEntity entity;
				String surweySaved = SettingsManager.getSurweySaved(app_id);
				ArrayList<SurveySetEntity> surveys = new ArrayList<SurveySetEntity>();

				// The saved string is a semicolon-separated list; with one character or less there
				// is nothing to match, and the listener gets an empty list.
				if (surweySaved.length() > 1) {
					String savedSurveysIds[] = surweySaved.split(";");
					HashSet<Integer> ids = new HashSet<Integer>();

					for (String id : savedSurveysIds) {
						try {
							if (id.length() > 0)
								ids.add(Integer.parseInt(id));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					JSONArray responseJson = getJSONArray(jsonResponse, "objects");

					for (int i = 0; i < responseJson.length(); i++) {
						try {
							entity = parseSurveySetEntity(responseJson
									.getJSONObject(i));
							ids.remove(entity.getId());
							// Matching needs semicolons on both sides, so with saved ";4;12;"
							// survey 12 matches and survey 1 does not.
							if (surweySaved.contains(";" + entity.getId()
									+ ";"))
								surveys.add(entity);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// saved ids no longer offered by the server are dropped
					if (ids.size() > 0) {
						for (Integer id : ids)
							SettingsManager.removeSurweySaved(id);
					}
				}

				if (listListener != null)
					listListener.surveyListResponse(surveys);
			} else {// response one survey
				SurveyDetailEntity entity = parseSurveyDetailEntity(jsonResponse);

				if (detailListener != null) {
					detailListener.surveyDetailResponse(entity);
				}
			}
		}
	}

	@Override
	protected void deserializeError() {
		if (detailListener != null)
			detailListener.error();
		if (listListener != null)
			listListener.error();
	}

}
