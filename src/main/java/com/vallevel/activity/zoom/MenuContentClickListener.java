/*
 * Every click is forwarded to the activity's onTopMenuWordsClick, and the clicked view is not
 * passed along.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class MenuContentClickListener implements View.OnClickListener {
	
	final SessionContentV3Activity_ activity;
	
	MenuContentClickListener(SessionContentV3Activity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onTopMenuWordsClick();
	}
	
}
