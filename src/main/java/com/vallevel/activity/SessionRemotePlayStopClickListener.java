/*
 * Click listener that calls the activity's onRemotePlayStopClick on each click, without reading
 * the view.
 */
package com.vallevel.activity;

import android.view.View;

class SessionRemotePlayStopClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

	SessionRemotePlayStopClickListener(SessionContentV3Activity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.onRemotePlayStopClick();
	}
}
