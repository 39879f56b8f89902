/*
 * A click listener that calls the activity's onSoundPlayClick on every click and keeps no state
 * besides the activity.
 */
package com.vallevel.activity.zoom;

import android.view.View;

/**
 * Plays the recording when clicked.
 */
class InitPlayerClickListener implements View.OnClickListener {
	
	final SessionContentV3Activity_ activity;
	
	InitPlayerClickListener(SessionContentV3Activity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onSoundPlayClick();
	}
	
}
