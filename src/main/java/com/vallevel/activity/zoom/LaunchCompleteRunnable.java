package com.vallevel.activity.zoom;

/**
 * Signals that the launch has completed.
 */
class LaunchCompleteRunnable implements Runnable {
	
	final SessionContentV3Activity_ activity;
	
	LaunchCompleteRunnable(SessionContentV3Activity_ activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.onDispatchLaunchComplete();
	}
	
}
