package com.vallevel.activity;

import com.github.signalr4j.client.Action;

/**
 * signalr4j Action that, when invoked, refreshes the session activity's upload views and then
 * clears its isWebSocketOpen flag; the argument is ignored.
 */
class SessionActionHandler implements Action {
    final SessionContentV3Activity activity;

	SessionActionHandler(SessionContentV3Activity activity) {
		this.activity = activity;
	}

    @Override
    public void run(Object o) throws Exception {
        activity.refreshUploadViews();
        activity.isWebSocketOpen=false;
    }
}
