/*
 * Defers a four-flag call on the session content activity: the booleans captured at construction
 * are passed in the same order to the static access$13600 bridge when run.
 */
package com.vallevel.activity;

class SessionContentV3FlagsRunnable
		implements Runnable
{
	final boolean flag1;
	final boolean flag2;
	final boolean flag3;
	final boolean flag4;

	SessionContentV3FlagsRunnable(SessionContentV3Activity_ sessioncontentv3activity_, boolean flag1_, boolean flag2_, boolean flag3_, boolean flag4_)
	{
		this.activity = sessioncontentv3activity_;
		this.flag1 = flag1_;
		this.flag2 = flag2_;
		this.flag3 = flag3_;
		this.flag4 = flag4_;
	}

	public void run()
	{
		SessionContentV3Activity_.access$13600(activity, flag1, flag2, flag3, flag4);
	}

	final SessionContentV3Activity_ activity;
}
