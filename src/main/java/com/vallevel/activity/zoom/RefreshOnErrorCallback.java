/*
 * A SignalR error callback that responds to any error by refreshing the activity's upload panels;
 * the Throwable itself is never examined.
 */
package com.vallevel.activity.zoom;

import com.github.signalr4j.client.ErrorCallback;

class RefreshOnErrorCallback implements ErrorCallback {
	
	final SessionContentV3Activity activity;
	
	RefreshOnErrorCallback(SessionContentV3Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(Throwable error) {
		activity.refreshUploadPanels();
	}
	
}
