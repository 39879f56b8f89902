package com.vallevel.activity.zoom;

/**
 * Loads the contents on the UI thread.
 */
class LaunchCompleteRunnable implements Runnable {
	
	final SessionContentV3Activity_ activity;
	
	LaunchCompleteRunnable(SessionContentV3Activity_ activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadContentsOnUiThread();
	}
	
}
