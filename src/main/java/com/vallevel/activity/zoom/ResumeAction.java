/*
 * A SignalR action that ignores its result object; it refreshes the activity's upload panels and
 * sets the loggedIn flag to true.
 */
package com.vallevel.activity.zoom;

import com.github.signalr4j.client.Action;

class ResumeAction implements Action {
	
	final SessionContentV3Activity activity;
	
	ResumeAction(SessionContentV3Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run(Object result) throws Exception {
		activity.refreshUploadPanels();
        // loggedIn is set after refreshUploadPanels returns.
        activity.loggedIn = true;
	}
	
}
