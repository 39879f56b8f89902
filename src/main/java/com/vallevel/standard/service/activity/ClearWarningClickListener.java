/*
 * Opens the download-reset warning dialog on click; OK hands off to ClearConfirmClickListener's
 * background reset, and Cancel does nothing.
 */
package com.vallevel.standard.service.activity;

import android.app.AlertDialog;
import android.view.View;

import com.vallevel.standard.service.sdk.R;

class ClearWarningClickListener implements View.OnClickListener {
	final LoginWebActivity activity;

	ClearWarningClickListener(LoginWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		AlertDialog.Builder builder = new ActivityAlertDialogBuilder(activity);
		builder.setTitle("");

		builder.setMessage(R.string.clear_warning);
		// The confirm listener keeps this object, and through it the activity, for the later
		// progress dialog and toast steps.
		builder.setPositiveButton(R.string.ok, new ClearConfirmClickListener(
				this));
		builder.setNegativeButton(R.string.cancel,
				new ClearCancelClickListener(this));
		builder.show();
	}
}
