/*
 * Final step of the SD card cache clear, run on the UI handler: it dismisses the progress dialog
 * and shows a success toast.
 */
package com.vallevel.standard.service.activity;

class SdcardClearDoneRunnable implements Runnable {
	final SdcardClearRunnable task;

	SdcardClearDoneRunnable(SdcardClearRunnable task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.task.host.activity.dismissProgressDialog();
		task.task.host.activity.app2.showToast("Cleared Successfully", 0);
	}
}
