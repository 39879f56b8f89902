package com.vallevel.activity;

/**
 * Runs the base showResults on the activity once posted.
 */
class SessionCourseEndRunnable2 implements Runnable
{

	final SessionCourseEndActivity_v2_ activity;

	SessionCourseEndRunnable2(SessionCourseEndActivity_v2_ activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		SessionCourseEndActivity_v2_.callSuperShowResults(activity);
	}

}
