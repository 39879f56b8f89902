/*
 * Every click is forwarded to the activity's onTrashRecordClicked, and the clicked view is not
 * passed along.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class TrashRecordClickListener implements View.OnClickListener {
	
	final SessionContentV3Activity_ activity;
	
	TrashRecordClickListener(SessionContentV3Activity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onTrashRecordClicked();
	}
	
}
