package com.vallevel.activity;

import android.view.View;

/**
 * Forwards a click to the activity's slide background click handler.
 */
class SessionContentActionClickListener2 implements View.OnClickListener
{

	final SessionContentV3Activity_ activity;

	SessionContentActionClickListener2(SessionContentV3Activity_ activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		activity.onSlideBgClick();
	}

}
