/*
 * Every click is forwarded to the activity's onRefreshButtonClicked, and the clicked view is not
 * passed along.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class RefreshButtonClickListener implements View.OnClickListener {
	
	final SessionContentV3Activity_ activity;
	
	RefreshButtonClickListener(SessionContentV3Activity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onRefreshButtonClicked();
	}
	
}
