/*
 * Requests the step-counter history from common/step_counter/history and turns each entry of the
 * objects array into a StepCounterEntity holding the date, summed steps and summed meters. The
 * list goes to the listener on success; on error the listener receives null instead.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;
import android.util.Log;

import com.syrato.museumibeacon.entities.StepCounterEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WSStepCounterHistory extends WSBase {
	private WSStepCounterHistoryResponse listener = null;

	public WSStepCounterHistory(Context context, WSStepCounterHistoryResponse listener) {
		super(context, "common", "step_counter/history", addApp());
		this.listener = listener;
	}

	@Override
	protected void deserializeResponse() {
		ArrayList<StepCounterEntity> history = new ArrayList<StepCounterEntity>();
		Log.d("WSStepCounterHistory", responseCode
				+ ((responseString != null) ? (responseString) : (" ")));
		// Without an objects key the listener is not called at all, not even with an empty list.
		if (jsonResponse.has("objects")) {

			JSONArray historyArray = getJSONArray(jsonResponse, "objects");
			for (int x = 0; x < historyArray.length(); x++) {
				try {
					JSONObject obj = historyArray.getJSONObject(x);
					
					StepCounterEntity entity = new StepCounterEntity();
					entity.setDate(getStr(obj, "date"));
					entity.setSteps(getInt(obj, "sum_steps"));
					entity.setMeters(getFloat(obj, "sum_meters"));

					history.add(entity);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (listener != null) {
				listener.stepCounterHistoryResponse(history);
			}
		}
	}

	@Override
	protected void deserializeError() {
		if (listener != null) {
			listener.stepCounterHistoryResponse(null);
		}
	}
	
	
	
	public interface WSStepCounterHistoryResponse {
		void stepCounterHistoryResponse(ArrayList<StepCounterEntity> history);
	}

}
