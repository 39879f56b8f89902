/*
 * Defers reporting a download error: run() passes the captured DownloadProgress2 to the activity's
 * static callSuperShowError bridge.
 */
package com.vallevel.activity;

import com.vallevel.domain.DownloadProgress2;

class CourseBookInfoRunnable4
		implements Runnable
{
	final DownloadProgress2 info;

	CourseBookInfoRunnable4(CourseBookInfoActivity_ coursebookinfoactivity_, DownloadProgress2 progressinfo)
	{
		activity = coursebookinfoactivity_;
		info = progressinfo;
	}

	public void run()
	{
		CourseBookInfoActivity_.callSuperShowError(activity, info);
	}

	final CourseBookInfoActivity_ activity;
}
