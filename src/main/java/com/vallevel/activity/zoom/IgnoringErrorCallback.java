/*
 * A SignalR error callback that discards each error it receives, because onError has an empty
 * body.
 */
package com.vallevel.activity.zoom;

import com.github.signalr4j.client.ErrorCallback;

class IgnoringErrorCallback implements ErrorCallback {
	
	final SessionContentV3Activity activity;
	
	IgnoringErrorCallback(SessionContentV3Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(Throwable error) {

	}
	
}
