/*
 * Background task that calls the EPub activity's loadBook with the two strings captured at
 * construction.
 */
package com.vallevel.activity;

import org.androidannotations.api.BackgroundExecutor;

class EPubBackgroundTask extends BackgroundExecutor.Task
{
	final String firstArg;
	final String secondArg;

	EPubBackgroundTask(EPubActivity_ epubactivity_, String s, long l, String s1, String firstArg, String secondArg)
	{
		super(s, l, s1);
		this.activity = epubactivity_;
		this.firstArg = firstArg;
		this.secondArg = secondArg;
	}

	public void execute()
	{
		try
		{
			activity.loadBook(firstArg, secondArg);
		} catch (Throwable throwable)
		{
			// Any throwable is handed to the default uncaught handler, so a failed load is
			// reported as an uncaught error instead of being dropped here.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
		}
	}

	final EPubActivity_ activity;
}
