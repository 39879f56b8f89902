/*
 * Negative-button handler for the download-reset warning dialog; its body is empty, so cancelling
 * leaves downloads untouched.
 */
package com.vallevel.standard.service.activity;

import android.content.DialogInterface;

class ClearCancelClickListener implements DialogInterface.OnClickListener {
	final ClearWarningClickListener host;

	ClearCancelClickListener(ClearWarningClickListener host) {
		this.host = host;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
