/*
 * Negative-button handler for the SD card cache warning dialog; its body is empty, so cancelling
 * starts no clearing work.
 */
package com.vallevel.standard.service.activity;

import android.content.DialogInterface;

class ClearSdcardCancelListener implements DialogInterface.OnClickListener {
	final ClearSdcardClickListener host;

	ClearSdcardCancelListener(ClearSdcardClickListener host) {
		this.host = host;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
