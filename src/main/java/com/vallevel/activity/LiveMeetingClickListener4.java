/*
 * Click handler that forwards any click on its view to the live meeting activity's
 * onLeaveButtonClick.
 */
package com.vallevel.activity;

import android.view.View;

class LiveMeetingClickListener4
		implements  View.OnClickListener
{
	final LiveMeetingActivity_ activity;

	LiveMeetingClickListener4(LiveMeetingActivity_ livemeetingactivity_)
	{
		this.activity = livemeetingactivity_;
	}

	public void onClick(View view)
	{
		activity.onLeaveButtonClick();
	}
}
