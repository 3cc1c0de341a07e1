/*
 * Fetches a random step-counter fact from the common step_counter_facts/random endpoint and gives
 * the listener one ready-made sentence, or null when the request fails.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;
import android.util.Log;

public class WSStepCounterFacts extends WSBase {
	private WSStepCounterFactsResponse listener = null;

	public WSStepCounterFacts(Context context, WSStepCounterFactsResponse listener) {
		super(context, "common", "step_counter_facts/random", addApp());
		this.listener = listener;
	}

	@Override
	protected void deserializeResponse() {
		Log.d("WSStepCounterFacts", responseCode
				+ ((responseString != null) ? (responseString) : (" ")));
		String animal = getStr(jsonResponse, "animal");
		String steps = getStr(jsonResponse, "steps_per_mile");
		String text = getStr(jsonResponse, "text");
		getStr(jsonResponse, "animal_counter");
		// Example: steps "2000" and animal "cats" give "Did you know that, 2000 cats", then a
		// newline and the text.
		String facts = "Did you know that, " + steps + " " +animal + "\n" + text;
		
		if (listener != null) {
			listener.stepCounterFactsResponse(facts);
		}
	}

	@Override
	protected void deserializeError() {
		if (listener != null) {
			listener.stepCounterFactsResponse(null);
		}
	}
	
	public interface WSStepCounterFactsResponse {
		void stepCounterFactsResponse(String facts);
	}

}
