/*
 * Dismisses its dialog and then calls the activity's beginSubmit, so the dialog given at
 * construction must be non-null when clicked.
 */
package com.vallevel.activity.zoom;

import android.app.AlertDialog;
import android.view.View;

class ReloadSessionClickListener implements View.OnClickListener {
	
	final SessionContentV3Activity activity;
	final AlertDialog dialog;
	
	ReloadSessionClickListener(SessionContentV3Activity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		activity.beginSubmit();
	}
	
}
