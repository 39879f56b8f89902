/*
 * Positive-button handler for the SD card cache warning: it shows a progress dialog, then clears
 * the cache on a new thread so the click returns at once.
 */
package com.vallevel.standard.service.activity;

import android.content.DialogInterface;

class ClearSdcardConfirmListener implements DialogInterface.OnClickListener {
	final ClearSdcardClickListener host;

	ClearSdcardConfirmListener(ClearSdcardClickListener host) {
		this.host = host;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		host.activity.showProgressDialog("", "Clearing...");
		new Thread(new SdcardClearRunnable(this)).start();
	}
}
