/*
 * Dialog listener wrapper that dismisses the dialog first, then forwards the same click to the
 * wrapped listener; with a null listener it only dismisses.
 */
package com.vallevel.standard.service.activity;

import android.content.DialogInterface;

class DismissingClickListener implements DialogInterface.OnClickListener {
	final BaseActivity activity;
	final DialogInterface.OnClickListener listener;

	DismissingClickListener(BaseActivity activity,
			DialogInterface.OnClickListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (listener != null) {
			listener.onClick(dialog, which);
		}
	}
}
