/*
 * Background-thread body for the download reset, started by ClearConfirmClickListener.
 */
package com.vallevel.standard.service.activity;

import com.vallevel.standard.service.common.DownloadTask;

class ClearCacheRunnable2 implements Runnable {
	final ClearConfirmClickListener confirmListener;

	ClearCacheRunnable2(ClearConfirmClickListener confirmListener) {
		this.confirmListener = confirmListener;
	}

	@Override
	public void run() {
		DownloadTask.resetDownloads();
		// Posted only after resetDownloads returns, so the dialog and toast work runs on the
		// handler's thread and not on this worker.
		confirmListener.warningBuilder.activity.uiHandler
				.post(new ClearCacheDoneRunnable(this));
	}
}
