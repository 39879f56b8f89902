/*
 * Every click is forwarded to the activity's onToolsRightClick, and the clicked view is not passed
 * along.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class ToolButtonClickListener implements View.OnClickListener {
	
	final SessionContentV3Activity_ activity;
	
	ToolButtonClickListener(SessionContentV3Activity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onToolsRightClick();
	}
	
}
