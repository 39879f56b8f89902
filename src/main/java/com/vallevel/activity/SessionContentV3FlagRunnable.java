/*
 * Defers applyMode on the session content activity, passing the boolean captured at construction
 * when the runnable runs.
 */
package com.vallevel.activity;

class SessionContentV3FlagRunnable
		implements Runnable
{
	final boolean flag;

	SessionContentV3FlagRunnable(SessionContentV3Activity_ sessioncontentv3activity_, boolean flag1)
	{
		activity = sessioncontentv3activity_;
		flag = flag1;
	}

	public void run()
	{
		activity.applyMode(flag);
	}

	final SessionContentV3Activity_ activity;
}
