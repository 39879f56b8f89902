/*
 * Every click is forwarded to the activity's onRecordButtonClicked, and the clicked view is not
 * passed along.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class RecordButtonClickListener implements View.OnClickListener {
	
	final SessionContentV3Activity_ activity;
	
	RecordButtonClickListener(SessionContentV3Activity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onRecordButtonClicked();
	}
	
}
