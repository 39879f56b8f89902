/*
 * Click handler that calls the activity's onBrushToolClick for any click, ignoring which view was
 * clicked.
 */
package com.vallevel.activity;

import android.view.View;

class SessionContentV3ActionClickListener
		implements View.OnClickListener
{
	final SessionContentV3Activity_ activity;

	SessionContentV3ActionClickListener(SessionContentV3Activity_ sessioncontentv3activity_)
	{
		this.activity = sessioncontentv3activity_;
	}

	public void onClick(View view)
	{
		activity.onBrushToolClick();
	}
}
