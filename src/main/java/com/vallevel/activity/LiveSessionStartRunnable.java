/*
 * Runnable whose only action is to call LiveSessionContentActivity_.callSuperShowDeleteError with
 * the activity it was built with.
 */
package com.vallevel.activity;

class LiveSessionStartRunnable implements Runnable {
    final LiveSessionContentActivity_ activity;

	LiveSessionStartRunnable(LiveSessionContentActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		LiveSessionContentActivity_.callSuperShowDeleteError(activity);
	}

}
