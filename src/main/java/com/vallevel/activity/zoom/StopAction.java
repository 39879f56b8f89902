/*
 * A SignalR action that ignores its result, refreshes the activity's upload panels, and then sets
 * loggedIn to false.
 */
package com.vallevel.activity.zoom;

import com.github.signalr4j.client.Action;

class StopAction implements Action {
	
	final SessionContentV3Activity activity;
	
	StopAction(SessionContentV3Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run(Object result) throws Exception {
		activity.refreshUploadPanels();
        activity.loggedIn = false;
	}
	
}
