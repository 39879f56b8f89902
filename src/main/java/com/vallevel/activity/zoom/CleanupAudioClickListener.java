/*
 * Each click on the view it is attached to calls the activity's cleanupAudio method, whichever
 * view is clicked.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class CleanupAudioClickListener implements View.OnClickListener {
	
	final SessionContentV3Activity_ activity;
	
	CleanupAudioClickListener(SessionContentV3Activity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.cleanupAudio();
	}
	
}
