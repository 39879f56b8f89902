package com.vallevel.activity;

/**
 * Carries one string to showToast in a single posted run.
 */
class LectureStringRunnable implements Runnable
{

	final LectureFragment_ fragment;
	final String s;

	LectureStringRunnable(LectureFragment_ fragment, String s)
	{
		this.fragment = fragment;
		this.s = s;
	}

	@Override
	public void run()
	{
		LectureFragment_.callSuperShowToast(fragment, s);
	}

}
