/*
 * Every click is forwarded to the activity's onRecordMainClicked, and the clicked view is not
 * passed along.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class RecordMainClickListener implements View.OnClickListener {
	
	final SessionContentV3Activity_ activity;
	
	RecordMainClickListener(SessionContentV3Activity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onRecordMainClicked();
	}
	
}
