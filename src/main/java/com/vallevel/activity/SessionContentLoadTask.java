/*
 * Wraps one background load of the activity's web content, so it can be scheduled on the
 * BackgroundExecutor with the id, delay and tag given to the constructor.
 */
package com.vallevel.activity;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Runs the base loadWebContentAsync on the background executor after the given delay.
 */
class SessionContentLoadTask extends BackgroundExecutor.Task
{

	final SessionContentV3Activity_ activity;

	SessionContentLoadTask(
			SessionContentV3Activity_ activity,
			String id,
			long delay,
			String requestTag)
	{
		super(id, delay, requestTag);
		this.activity = activity;
	}

	@Override
	public void execute()
	{
		try {
			SessionContentV3Activity_.access$17700(activity);
		} catch (Throwable e) {
			// Anything thrown, errors included, goes to the default uncaught exception handler, so
			// a failed load is reported as a crash of this thread.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
																		  e);
		}

	}

}
