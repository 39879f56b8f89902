/*
 * Runnable that calls closeWebPage() on the JsBridge's activity; it reloads nothing itself.
 */
package com.vallevel.standard.service.activity;

class WebPageRefreshRunnable implements Runnable {
	final WebPageWithZoomActivity.JsBridge host;

	WebPageRefreshRunnable(WebPageWithZoomActivity.JsBridge host) {
		this.host = host;
	}

	@Override
	public void run() {
		host.activity.closeWebPage();
	}
}
