/*
 * Holds an activity and an int; running it calls
 * LiveSessionContentActivity_.callSuperRemoveQuestion with both, passing the int through without
 * any check.
 */
package com.vallevel.activity;

class LiveSessionUpdateRunnable implements Runnable {
    final LiveSessionContentActivity_ activity;
    final int value;

	LiveSessionUpdateRunnable(LiveSessionContentActivity_ activity, int value) {
		this.activity = activity;
		this.value = value;
	}

	@Override
	public void run() {
		LiveSessionContentActivity_.callSuperRemoveQuestion(activity, value);
	}

}
