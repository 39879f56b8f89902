/*
 * Dismisses its dialog first, then calls the activity's navigateBack with the flags false, false,
 * true, true, so the dialog passed in must be non-null.
 */
package com.vallevel.activity.zoom;

import android.app.AlertDialog;
import android.view.View;

class NavigateBackClickListener implements View.OnClickListener {
	
	final SessionContentV3Activity activity;
	final AlertDialog dialog;
	
	NavigateBackClickListener(SessionContentV3Activity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		activity.navigateBack(false, false, true, true);
	}
	
}
