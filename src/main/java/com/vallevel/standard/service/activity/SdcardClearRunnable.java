/*
 * Worker-thread body that calls SdCardCacheManager.clearAllCache(), then posts
 * SdcardClearDoneRunnable so the dialog and toast work runs on the UI handler.
 */
package com.vallevel.standard.service.activity;

import com.vallevel.standard.service.common.sdcard.SdCardCacheManager;

class SdcardClearRunnable implements Runnable {
	final ClearSdcardConfirmListener task;

	SdcardClearRunnable(ClearSdcardConfirmListener task) {
		this.task = task;
	}

	@Override
	public void run() {
		SdCardCacheManager.clearAllCache();
		task.host.activity.uiHandler.post(new SdcardClearDoneRunnable(this));
	}
}
