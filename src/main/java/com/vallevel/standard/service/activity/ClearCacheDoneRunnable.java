/*
 * Runs on the UI handler once the download reset has finished, closing the progress dialog and
 * then showing a success toast.
 */
package com.vallevel.standard.service.activity;

class ClearCacheDoneRunnable implements Runnable {
	final ClearCacheRunnable2 task;

	ClearCacheDoneRunnable(ClearCacheRunnable2 task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.confirmListener.warningBuilder.activity.dismissProgressDialog();
		task.confirmListener.warningBuilder.activity.app2.showToast(
				"Cleared Successfully", 0);
	}
}
