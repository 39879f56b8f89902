/*
 * Chooses the follow-up to a boolean result: on success the course book is loaded from the server
 * again, and otherwise refreshLessons(false) runs on the same activity.
 */
package com.vallevel.activity;

import com.vallevel.core.CallbackHolder;

class CourseBookResultCallback implements CallbackHolder.BooleanResultCallback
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
