/*
 * Runnable that calls onSessionEnd() on the JsBridge's activity, with no reload of its own.
 */
package com.vallevel.standard.service.activity;

class WebPageReloadRunnable implements Runnable {
	final WebPageWithZoomActivity.JsBridge host;

	WebPageReloadRunnable(WebPageWithZoomActivity.JsBridge host) {
		this.host = host;
	}

	@Override
	public void run() {
		host.activity.onSessionEnd();
	}
}
