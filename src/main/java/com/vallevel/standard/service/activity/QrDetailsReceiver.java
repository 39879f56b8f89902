/*
 * On any broadcast it posts a QrReceiverUpdateRunnable to the activity's handler, ignoring the
 * intent's contents, so session info reloads on that thread.
 */
package com.vallevel.standard.service.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class QrDetailsReceiver extends BroadcastReceiver {
	final QRDetailsActivity_v2 activity;

	QrDetailsReceiver(QRDetailsActivity_v2 activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.handler.post(new QrReceiverUpdateRunnable(this));
	}
}
