/*
 * Bound to one file index at construction, a click asks the activity to confirm removing the file
 * at that index.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class RemoveFileClickListener implements View.OnClickListener {
	
	final int index;
	final SessionContentV3Activity activity;
	
	RemoveFileClickListener(SessionContentV3Activity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View view) {
		activity.confirmRemoveFile(index);
	}
	
}
