/*
 * Wraps a single call to the activity's hideUploadPanels in a Runnable, so it can be handed to
 * anything that accepts one.
 */
package com.vallevel.activity.zoom;

/**
 * Hides the upload panels.
 */
class ActivityStartRunnable implements Runnable {
	
	final SessionContentV3Activity_ activity;
	
	ActivityStartRunnable(SessionContentV3Activity_ activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.hideUploadPanels();
	}
	
}
