/*
 * Click listener that closes a given dialog and resets the session activity.
 */
package com.vallevel.activity;

import android.app.AlertDialog;
import android.view.View;

class SessionDismissClickListener implements View.OnClickListener {
    final SessionContentV3Activity activity;
    final AlertDialog dialog;

	SessionDismissClickListener(SessionContentV3Activity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		// The dialog is dismissed first, so resetSession runs only after the dialog has been
		// closed.
		dialog.dismiss();
		activity.resetSession();
	}
}
