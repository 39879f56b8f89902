/*
 * A SignalR Action whose run ignores the result object it receives and does nothing.
 */
package com.vallevel.activity.zoom;

import com.github.signalr4j.client.Action;

class NoOpAction implements Action {
	
	final SessionContentV3Activity activity;
	
	NoOpAction(SessionContentV3Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run(Object result) throws Exception {

	}
	
}
