/*
 * Defers a call that takes a flag and a value: both are captured at construction and passed to the
 * static access$13400 bridge when run.
 */
package com.vallevel.activity;

class SessionContentV3ValueRunnable
		implements Runnable
{
	final Object value;

	SessionContentV3ValueRunnable(SessionContentV3Activity_ sessioncontentv3activity_, boolean flag1, Object obj)
	{
		activity = sessioncontentv3activity_;
		flag = flag1;
		value = obj;
	}

	public void run()
	{
		SessionContentV3Activity_.access$13400(activity, flag, value);
	}

	final SessionContentV3Activity_ activity;
	final boolean flag;
}
