package com.vallevel.activity;

import com.vallevel.domain.StudentAnswer;

/**
 * Carries one StudentAnswer to onQuestionAdded in a single posted run.
 */
class LiveSessionUpdateRunnable2 implements Runnable
{

	final LiveSessionContentActivity_ activity;
	final StudentAnswer info;

	LiveSessionUpdateRunnable2(LiveSessionContentActivity_ activity, StudentAnswer info)
	{
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void run()
	{
		LiveSessionContentActivity_.callSuperOnQuestionAdded(activity, info);
	}

}
