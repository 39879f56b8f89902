package com.vallevel.activity;

/**
 * Delivers a session event type and its string value to the activity together, in one call.
 */
class LiveSessionRunnable implements Runnable {
    final LiveSessionContentActivity_ activity;
    final LiveSessionContentActivity.SessionEventType type;
    final String value;

	LiveSessionRunnable(LiveSessionContentActivity_ activity, LiveSessionContentActivity.SessionEventType type, String value) {
		this.activity = activity;
		this.type = type;
		this.value = value;
	}

	@Override
	public void run() {
		LiveSessionContentActivity_.access$10000(activity, type, value);
	}

}
