/*
 * Runnable that asks the live meeting activity to load its live session when run.
 */
package com.vallevel.activity;

class LiveMeetingRunnable2
		implements Runnable
{
	final LiveMeetingActivity_ activity;

	LiveMeetingRunnable2(LiveMeetingActivity_ livemeetingactivity_)
	{
		this.activity = livemeetingactivity_;
	}

	public void run()
	{
		activity.loadLiveSession();
	}
}
