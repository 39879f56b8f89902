/*
 * Posted by QrDetailsV2Receiver; calls loadSessionInfo() on the activity from the handler's
 * thread.
 */
package com.vallevel.standard.service.activity;

class QrDetailsV2ReceiverRunnable implements Runnable {
	final QrDetailsV2Receiver receiver;

	QrDetailsV2ReceiverRunnable(QrDetailsV2Receiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {
		receiver.activity.loadSessionInfo();
	}
}
