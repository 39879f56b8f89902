/*
 * Passes a dialog's boolean result to refreshLessons on the activity reached through its holder,
 * inverted: true gives refreshLessons(false) and false gives refreshLessons(true).
 */
package com.vallevel.activity;

import com.vallevel.core.CallbackHolder;

class CourseBookDialogCallback implements CallbackHolder.BooleanResultCallback
{

	final CourseBookInfoCallback4 holder;

	CourseBookDialogCallback(CourseBookInfoCallback4 holder)
	{
		this.holder = holder;
	}

	@Override
	public void onResult(boolean success)
	{
		holder.activity.refreshLessons(!success);
	}

}
