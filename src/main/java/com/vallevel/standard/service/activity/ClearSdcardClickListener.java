/*
 * Opens the SD card cache warning dialog when its view is clicked; OK leads to
 * ClearSdcardConfirmListener and the background clear, and Cancel leads to a listener that does
 * nothing.
 */
package com.vallevel.standard.service.activity;

import android.app.AlertDialog;
import android.view.View;

import com.vallevel.standard.service.sdk.R;

class ClearSdcardClickListener implements View.OnClickListener {
	final LoginWebActivity activity;

	ClearSdcardClickListener(LoginWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		AlertDialog.Builder builder = new ActivityAlertDialogBuilder(activity);
		builder.setTitle("");
		builder.setMessage(R.string.clear_sdcard_cache_warning);
		// Passing this lets the confirm chain reach the activity later through host.activity.
		builder.setPositiveButton(R.string.ok, new ClearSdcardConfirmListener(
				this));
		builder.setNegativeButton(R.string.cancel,
				new ClearSdcardCancelListener(this));
		builder.show();
	}
}
