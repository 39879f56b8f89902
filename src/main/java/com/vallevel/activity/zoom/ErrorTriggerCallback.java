package com.vallevel.activity.zoom;

import com.github.signalr4j.client.ErrorCallback;

/**
 * Passes a connection error on to the pending result.
 */
class ErrorTriggerCallback implements ErrorCallback {
	
	final SessionContentV3Activity activity;
	
	ErrorTriggerCallback(SessionContentV3Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(Throwable error) {
		// Callers waiting on connectFuture get the error instead of a value.
		activity.connectFuture.triggerError(error);
	}
	
}
