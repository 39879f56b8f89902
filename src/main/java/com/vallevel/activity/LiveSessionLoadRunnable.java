/*
 * Stores an activity and a string; running it passes both to
 * LiveSessionContentActivity_.callSuperShowToast, so the text is fixed when the Runnable is built.
 */
package com.vallevel.activity;

class LiveSessionLoadRunnable implements Runnable {
    final LiveSessionContentActivity_ activity;
    final String value;

	LiveSessionLoadRunnable(LiveSessionContentActivity_ activity, String value) {
		this.activity = activity;
		this.value = value;
	}

	@Override
	public void run() {
		LiveSessionContentActivity_.callSuperShowToast(activity, value);
	}

}
