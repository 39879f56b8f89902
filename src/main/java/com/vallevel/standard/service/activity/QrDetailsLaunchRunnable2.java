/*
 * Opens QRDetailsActivity_v2 from the JsBridge's activity, carrying six session values captured at
 * construction as intent extras.
 */
package com.vallevel.standard.service.activity;

import android.content.Intent;

class QrDetailsLaunchRunnable2 implements Runnable {
	final WebPageWithZoomActivity.JsBridge host;
	final String sessionId;
	final String sessionCode;
	final String sessionType;
	/**
	 * Held as a primitive, so unlike the string fields it can never be null.
	 */
	final boolean isMobile;
	final String identity;
	final String orientation;

	QrDetailsLaunchRunnable2(WebPageWithZoomActivity.JsBridge host, String sessionId,
							 String sessionCode, String sessionType, boolean isMobile,
							 String identity, String orientation) {
		this.host = host;
		this.sessionId = sessionId;
		this.sessionCode = sessionCode;
		this.sessionType = sessionType;
		this.isMobile = isMobile;
		this.identity = identity;
		this.orientation = orientation;
	}

	@Override
	public void run() {
		Intent qrCodeDetailsIntent = new Intent(host.activity,
				QRDetailsActivity_v2.class);

		// The keys are string literals, so the receiving activity must read exactly these names,
		// such as "sessionId"; isMobile travels as a boolean extra and the other five as strings.
		qrCodeDetailsIntent.putExtra("sessionId", sessionId);
		qrCodeDetailsIntent.putExtra("sessionCode", sessionCode);
		qrCodeDetailsIntent.putExtra("sessionType", sessionType);
		qrCodeDetailsIntent.putExtra("isMobile", isMobile);
		qrCodeDetailsIntent.putExtra("identity", identity);
		qrCodeDetailsIntent.putExtra("orientation", orientation);
		host.activity.startActivity(qrCodeDetailsIntent);
	}
}
