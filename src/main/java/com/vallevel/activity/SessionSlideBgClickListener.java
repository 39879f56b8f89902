/*
 * Click listener that passes each click on its view to the activity's onSlideBgClick.
 */
package com.vallevel.activity;

import android.view.View;

class SessionSlideBgClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

	SessionSlideBgClickListener(SessionContentV3Activity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.onSlideBgClick();
	}
}
