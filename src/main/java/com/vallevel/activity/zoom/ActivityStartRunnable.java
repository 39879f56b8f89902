package com.vallevel.activity.zoom;

/**
 * Runs the activity start animation.
 */
class ActivityStartRunnable implements Runnable {
	
	final SessionContentV3Activity_ activity;
	
	ActivityStartRunnable(SessionContentV3Activity_ activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.animateActivityStart();
	}
	
}
