/*
 * Defers a screen orientation change, passing the integer captured at construction to
 * setScreenOrientation when run.
 */
package com.vallevel.activity;

class LiveMeetingIntRunnable
		implements Runnable
{
	final int index;

	LiveMeetingIntRunnable(LiveMeetingActivity_ livemeetingactivity_, int i)
	{
		activity = livemeetingactivity_;
		index = i;
	}

	public void run()
	{
		activity.setScreenOrientation(index);
	}

	final LiveMeetingActivity_ activity;
}
