/*
 * A click listener that dismisses the AlertDialog passed to its constructor and does nothing else,
 * so that dialog must be non-null by click time.
 */
package com.vallevel.activity.zoom;

import android.app.AlertDialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
	
	final SessionContentV3Activity activity;
	final AlertDialog dialog;
	
	DismissClickListener(SessionContentV3Activity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
	
}
