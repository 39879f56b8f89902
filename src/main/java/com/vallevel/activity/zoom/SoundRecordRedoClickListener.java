/*
 * Every click is forwarded to the activity's soundRecordRedoBtn, and the clicked view is not
 * passed along.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class SoundRecordRedoClickListener implements View.OnClickListener {
	
	final SessionContentV3Activity_ activity;
	
	SoundRecordRedoClickListener(SessionContentV3Activity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.soundRecordRedoBtn();
	}
	
}
