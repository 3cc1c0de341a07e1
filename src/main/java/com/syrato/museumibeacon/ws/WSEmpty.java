/*
 * A WSBase subclass whose update() makes no request: it calls the listener's emptyResponse with
 * the stored position and returns 1, and both deserialize hooks are empty.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;

public class WSEmpty extends WSBase {

	public interface WSEmptyListener {
		public void emptyResponse(int i);
	}

	private WSEmptyListener listener;
	
	private int pos;

	public WSEmpty(Context ctx, WSEmptyListener l) {
		super(ctx, "", "");
		listener = l; 
	}
	
	/**
	 * pos is set only here; the other constructor leaves it at 0.
	 */
	public WSEmpty(Context ctx, int i, WSEmptyListener l) {
		super(ctx, "", "");
		listener = l;
		pos = i;
	}

	protected void deserializeResponse() {
	}

	protected void deserializeError() {
	}

	public int update() throws Exception {
		// No request is made; the listener is notified right away
		if (listener != null) {
			listener.emptyResponse(pos);
		}

		return 1;
	}

}
