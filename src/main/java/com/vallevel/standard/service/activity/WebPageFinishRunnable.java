/*
 * Runnable that finishes the activity reached through the JsBridge host.
 */
package com.vallevel.standard.service.activity;

class WebPageFinishRunnable implements Runnable {
	final WebPageWithZoomActivity.JsBridge host;

	WebPageFinishRunnable(WebPageWithZoomActivity.JsBridge host) {
		this.host = host;
	}

	@Override
	public void run() {
		host.activity.finish();
	}
}
