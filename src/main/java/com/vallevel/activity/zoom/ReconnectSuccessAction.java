/*
 * A SignalR action that, on success, completes the activity's connectFuture with a null result and
 * then starts the activity's init thread.
 */
package com.vallevel.activity.zoom;

import com.github.signalr4j.client.Action;

class ReconnectSuccessAction implements Action<Void> {
	
	final SessionContentV3Activity activity;
	
	ReconnectSuccessAction(SessionContentV3Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run(Void result) throws Exception {
		activity.connectFuture.setResult(null);
		activity.startInitThread();
	}
	
}
