/*
 * Defers scheduling a reconnect, passing the boolean captured at construction to the activity's
 * scheduleReconnect when run.
 */
package com.vallevel.activity;

class SessionContentFlagRunnable
		implements Runnable
{
	final boolean flag;

	SessionContentFlagRunnable(SessionContentV3Activity sessioncontentv3activity, boolean flag1)
	{
		activity = sessioncontentv3activity;
		flag = flag1;
	}

	public void run()
	{
		activity.scheduleReconnect(flag);
	}

	final SessionContentV3Activity activity;
}
