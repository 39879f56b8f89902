/*
 * Any broadcast, whatever its extras, posts QrDetailsV2ReceiverRunnable to the activity's handler,
 * which reloads session info on that thread.
 */
package com.vallevel.standard.service.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class QrDetailsV2Receiver extends BroadcastReceiver {
	final QRDetailsActivity_v2 activity;

	QrDetailsV2Receiver(QRDetailsActivity_v2 activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.handler.post(new QrDetailsV2ReceiverRunnable(this));
	}
}
