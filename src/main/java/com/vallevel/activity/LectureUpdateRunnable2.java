package com.vallevel.activity;

/**
 * Carries status and task to downloadSessionFile in a single posted run.
 */
class LectureUpdateRunnable2 implements Runnable
{

	final LectureFragment_ fragment;
	final String status;
	final String task;

	LectureUpdateRunnable2(LectureFragment_ fragment, String status, String task)
	{
		this.fragment = fragment;
		this.status = status;
		this.task = task;
	}

	@Override
	public void run()
	{
		LectureFragment_.callSuperDownloadSessionFile(fragment, status, task);
	}

}
