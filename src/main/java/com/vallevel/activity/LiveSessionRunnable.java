package com.vallevel.activity;

/**
 * Delivers a web client and its URL to the activity together, in one call.
 */
class LiveSessionRunnable implements Runnable {
    final LiveSessionContentActivity_ activity;
    final LiveSessionContentActivity.LoadingWebViewClient client;
    final String value;

	LiveSessionRunnable(LiveSessionContentActivity_ activity, LiveSessionContentActivity.LoadingWebViewClient client, String value) {
		this.activity = activity;
		this.client = client;
		this.value = value;
	}

	@Override
	public void run() {
		LiveSessionContentActivity_.callSuperHandleLoadTimeout(activity, client, value);
	}

}
