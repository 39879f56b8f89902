/*
 * Deferred call to the activity's resetAndLoad(), for posting to a handler or running later.
 */
package com.vallevel.standard.service.activity;

class CourseBookInfoRefreshRunnable implements Runnable {
	final CourseBookInfoActivity_ activity;

	CourseBookInfoRefreshRunnable(CourseBookInfoActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.resetAndLoad();
	}
}
