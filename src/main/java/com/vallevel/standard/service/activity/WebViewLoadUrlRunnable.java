/*
 * Captures a WebView and a URL and loads that URL into the view when run, so the load can be
 * posted for later.
 */
package com.vallevel.standard.service.activity;

import android.webkit.WebView;

class WebViewLoadUrlRunnable implements Runnable {
	final WebPageWithZoomActivity.WebPageViewClient host;
	final WebView view;
	final String url;

	WebViewLoadUrlRunnable(WebPageWithZoomActivity.WebPageViewClient host, WebView view, String url) {
		this.host = host;
		this.view = view;
		this.url = url;
	}

	@Override
	public void run() {
		view.loadUrl(url);
	}
}
