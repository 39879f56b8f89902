/*
 * Runnable that calls the session content activity's onDelayedStart each time it is run.
 */
package com.vallevel.activity;

class SessionContentV3Runnable4
		implements Runnable
{
	final SessionContentV3Activity_ activity;

	SessionContentV3Runnable4(SessionContentV3Activity_ sessioncontentv3activity_)
	{
		this.activity = sessioncontentv3activity_;
	}

	public void run()
	{
		activity.onDelayedStart();
	}
}
