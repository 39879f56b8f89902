package com.vallevel.activity.zoom;

import microsoft.aspnet.signalr.client.Action;

/**
 * Action that ignores its result.
 */
class NoOpAction implements Action {
	
	final SessionContentV3Activity activity;
	
	NoOpAction(SessionContentV3Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run(Object result) throws Exception {

	}
	
}
