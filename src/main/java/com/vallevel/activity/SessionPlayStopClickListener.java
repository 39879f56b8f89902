/*
 * Click listener that forwards every click to the activity's onPlayStopClick and ignores the
 * clicked view.
 */
package com.vallevel.activity;

import android.view.View;

class SessionPlayStopClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

	SessionPlayStopClickListener(SessionContentV3Activity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.onPlayStopClick();
	}
}
