/*
 * Click listener that calls the activity's onRemotePlayClick for any click on its view.
 */
package com.vallevel.activity;

import android.view.View;

class SessionRemotePlayClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

	SessionRemotePlayClickListener(SessionContentV3Activity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.onRemotePlayClick();
	}
}
