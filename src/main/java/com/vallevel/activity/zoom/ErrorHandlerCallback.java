/*
 * Turns a SignalR error into a false answer-sent result on the BooleanCallback given at
 * construction; the Throwable itself is not passed on.
 */
package com.vallevel.activity.zoom;

import com.github.signalr4j.client.ErrorCallback;

class ErrorHandlerCallback implements ErrorCallback {
	
	final SessionContentV3Activity activity;
	final SessionContentV3Activity.BooleanCallback handler;
	
	ErrorHandlerCallback(SessionContentV3Activity activity, SessionContentV3Activity.BooleanCallback handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void onError(Throwable error) {
		// The handler may be null, and in that case the error is silently ignored.
		if (handler != null) {
            handler.onAnswerSent(false);
        }
	}
	
}
