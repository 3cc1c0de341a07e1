/*
 * Posts tour progress to tour_guides/results and reports a plain success flag. One constructor
 * marks the start or end of a tour with a timestamp; the other records the answer for a single
 * tour stop. Both send the uuid, device id, event-log session key, tour id and guide id.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;
import android.util.Log;

import com.syrato.museumibeacon.utils.EventLog;

import org.json.JSONObject;

public class WSTourGuidesResults extends WSBase {
	public interface WSTourGuidesResultsResponse {
		public void tourGuidesResultsResponse(boolean isOk);
	}

	private WSTourGuidesResultsResponse listener;

	
	/**
	 * Mark start or end of tour
	 * @param context
	 * @param uuid
	 * @param tour_id
	 * @param tour_guide_id
	 * @param start
	 * @param listener
	 */
	public WSTourGuidesResults(Context context, String uuid, int tour_id,
			int tour_guide_id, boolean start,
			WSTourGuidesResultsResponse listener) {
		super(context, "tour_guides/results");
		this.listener = listener;

		try {
			this.postJson = new JSONObject();
			this.postJson.put("uuid", uuid);
			this.postJson.put("device_id", getUniqueID(context));
			EventLog.getInstance();
			// getInstance is called before the static getSessionKey, and its return value is
			// discarded.
			this.postJson.put("session_key", EventLog.getSessionKey());
			this.postJson.put("tour_id", tour_id);
			this.postJson.put("tour_guide_id", tour_guide_id);

			
			// Only one of the two date keys is sent: start true gives tour_start_date and false
			// gives tour_end_date, both in Unix seconds.
			if (start) {
				postJson.put("tour_start_date",
						(System.currentTimeMillis() / 1000));
			} else {
				postJson.put("tour_end_date",
						(System.currentTimeMillis() / 1000));
			}
		} catch (Exception e) {
			// A failure part way leaves postJson holding the keys put so far, and the constructor
			// does not rethrow.
			e.printStackTrace();
		}
	}
	
	/**
	 * Send the answer for a single tour stop
	 * @param context
	 * @param uuid
	 * @param tour_id
	 * @param tour_guide_id
	 * @param tour_stop_id
	 * @param tour_stop_answer
	 * @param tour_stop_answer_id
	 * @param tour_stop_page
	 * @param listener
	 */
	public WSTourGuidesResults(Context context, String uuid, int tour_id,
			int tour_guide_id, int tour_stop_id,boolean tour_stop_answer,int tour_stop_answer_id,
			String tour_stop_page,
			WSTourGuidesResultsResponse listener) {
		super(context, "tour_guides/results");
		this.listener = listener;

		try {
			this.postJson = new JSONObject();
			this.postJson.put("uuid", uuid);
			this.postJson.put("device_id", getUniqueID(context));
			EventLog.getInstance();
			this.postJson.put("session_key", EventLog.getSessionKey());
			this.postJson.put("tour_id", tour_id);
			this.postJson.put("tour_guide_id", tour_guide_id);
			// The stop answer carries its own date key, the current time in Unix seconds.
			this.postJson.put("date",
						(System.currentTimeMillis() / 1000));
			this.postJson.put("tour_stop_id", tour_stop_id);
			this.postJson.put("tour_stop_answer", tour_stop_answer);
			this.postJson.put("tour_stop_answer_id", tour_stop_answer_id);
			this.postJson.put("tour_stop_page", tour_stop_page);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void deserializeResponse() {
		Log.i("WSTourGuidesResults", responseCode + "  content: "
				+ responseString);
		if (postJson != null) {
			// Any 2xx status counts as success; for example, 201 gives true and 404 gives false.
			if (responseCode >= 200 && responseCode <= 299) {// OK
				if (listener != null)
					listener.tourGuidesResultsResponse(true);
			} else {
				if (listener != null)
					listener.tourGuidesResultsResponse(false);
			}
		}
	}

	@Override
	protected void deserializeError() {
		// Failures reported through deserializeError give false, the same as a non-2xx reply.
		if (listener != null)
			listener.tourGuidesResultsResponse(false);
	}
}
