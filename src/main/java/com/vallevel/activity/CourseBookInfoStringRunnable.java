/*
 * Defers a data download: the two strings captured at construction are passed in the same order to
 * the activity's static callSuperDownloadData bridge.
 */
package com.vallevel.activity;

class CourseBookInfoStringRunnable
		implements Runnable
{
	final String firstString;
	final String secondString;

	CourseBookInfoStringRunnable(CourseBookInfoActivity_ coursebookinfoactivity_, String s, String s1)
	{
		activity = coursebookinfoactivity_;
		firstString = s;
		secondString = s1;
	}

	public void run()
	{
		CourseBookInfoActivity_.callSuperDownloadData(activity, firstString, secondString);
	}

	final CourseBookInfoActivity_ activity;
}
