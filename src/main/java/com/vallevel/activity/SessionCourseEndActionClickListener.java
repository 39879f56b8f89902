package com.vallevel.activity;

import android.view.View;

/**
 * Forwards a click to the activity's empty-lesson (back) handler.
 */
class SessionCourseEndActionClickListener implements View.OnClickListener
{

	final SessionCourseEndActivity_v2_ activity;

	SessionCourseEndActionClickListener(SessionCourseEndActivity_v2_ activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.onEmptyLessonClick();
	}

}
