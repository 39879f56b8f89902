package com.vallevel.activity;

/**
 * Defers showing the captured message as a toast.
 */
class CourseBookInfoIdRunnable
		implements Runnable
{
	final String value;

	CourseBookInfoIdRunnable(CourseBookInfoActivity_ coursebookinfoactivity_, String s)
	{
		activity = coursebookinfoactivity_;
		value = s;
	}

	public void run()
	{
		CourseBookInfoActivity_.callSuperShowToast(activity, value);
	}

	final CourseBookInfoActivity_ activity;
}
