/*
 * Positive-button handler for the download-reset warning: it shows a progress dialog first, then
 * runs the reset on a new thread whose completion step dismisses that dialog.
 */
package com.vallevel.standard.service.activity;

import android.content.DialogInterface;

class ClearConfirmClickListener implements DialogInterface.OnClickListener {
	final ClearWarningClickListener warningBuilder;

	ClearConfirmClickListener(ClearWarningClickListener warningBuilder) {
		this.warningBuilder = warningBuilder;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		warningBuilder.activity.showProgressDialog("", "Clearing...");
		new Thread(new ClearCacheRunnable2(this)).start();
	}
}
