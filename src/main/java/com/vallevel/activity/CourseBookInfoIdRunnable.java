package com.vallevel.activity;

/**
 * Defers downloading the course book with the captured id.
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
		activity.downloadCourseBook(value);
	}

	final CourseBookInfoActivity_ activity;
}
