/*
 * Looks up a member record by lookup id and passes the parsed entity to the listener, or calls
 * error when the request fails.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;

import com.syrato.museumibeacon.entities.BlackbaudAltruEntity;

public class WSBlackbaudAltru extends WSBase {

	public interface WSBlackbaudAltruResponse {
		public void blackbaudAltruResponse(BlackbaudAltruEntity altru);
		public void error();
	}
	
	private WSBlackbaudAltruResponse listener = null;
	private boolean singleEntity = false;

	public WSBlackbaudAltru(Context context, String lookupId,  WSBlackbaudAltruResponse listener) {
		// The lookup id goes into the query string exactly as passed, with no encoding done here.
		super(context, null, "blackbaud_altru/members", "lookup_id="+lookupId);
		this.listener = listener;
		this.singleEntity = false;
	}

	@Override
	protected void deserializeResponse() {
		BlackbaudAltruEntity altruEntity = parseBlackbaudAltruEntity(jsonResponse);
		if(listener!=null) {
			listener.blackbaudAltruResponse(altruEntity);
		}		
	}

	@Override
	protected void deserializeError() {
		if(listener!=null) {
			listener.error();
		}
	}
}
