/*
 * Background task that loads a PDF through the activity's static callSuperLoadPdf bridge, using
 * the two strings captured at construction.
 */
package com.vallevel.activity;

import org.androidannotations.api.BackgroundExecutor;

class ViewPdfBackgroundTask extends BackgroundExecutor.Task
{
	final String firstArg;
	final String secondArg;

	ViewPdfBackgroundTask(ViewPdfActivity_ viewpdfactivity_, String s, long l, String s1, String firstArg, String secondArg)
	{
		super(s, l, s1);
		this.activity = viewpdfactivity_;
		this.firstArg = firstArg;
		this.secondArg = secondArg;
	}

	public void execute()
	{
		try
		{
			ViewPdfActivity_.callSuperLoadPdf(activity, firstArg, secondArg);
		} catch (Throwable throwable)
		{
			// Any throwable goes to the default uncaught handler, so a load failure is reported as
			// an uncaught error rather than dropped here.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
		}
	}

	final ViewPdfActivity_ activity;
}
