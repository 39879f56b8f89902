package com.vallevel.activity;

import com.vallevel.core.ResultHelper;

/**
 * On success, lessons are reloaded from the server; otherwise the local lesson list is refreshed
 * with false.
 */
class CourseBookResultCallback implements ResultHelper.BooleanResultCallback
{

	final CourseBookInfoActivity activity;

	CourseBookResultCallback(CourseBookInfoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onResult(boolean success)
	{
		if (success) {
			activity.loadCourseBookFromServer();
		} else {
			activity.refreshLessons(false);
		}
	}

}
