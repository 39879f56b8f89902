package com.vallevel.activity;

import android.view.View;

/**
 * Forwards a click to the activity's submit (back to the list) handler.
 */
class SessionCourseEndClickListener2 implements View.OnClickListener
{

	final SessionCourseEndActivity_v2_ activity;

	SessionCourseEndClickListener2(SessionCourseEndActivity_v2_ activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.onSubmitClick();
	}

}
