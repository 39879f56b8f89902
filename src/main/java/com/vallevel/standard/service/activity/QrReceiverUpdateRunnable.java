/*
 * Posted by QrDetailsReceiver; reloads session info by calling the activity's loadSessionInfo() on
 * the handler's thread.
 */
package com.vallevel.standard.service.activity;

class QrReceiverUpdateRunnable implements Runnable {
	final QrDetailsReceiver receiver;

	QrReceiverUpdateRunnable(QrDetailsReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {
		receiver.activity.loadSessionInfo();
	}
}
