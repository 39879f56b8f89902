package com.vallevel.activity;

import android.view.View;

/**
 * Forwards a click to the activity's remote playback stop handler.
 */
class SessionContentClickListener8 implements View.OnClickListener
{

	final SessionContentV3Activity_ activity;

	SessionContentClickListener8(SessionContentV3Activity_ activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		activity.onRemotePlayStopClick();
	}

}
