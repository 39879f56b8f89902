/*
 * Wraps one background load of the fragment's books, so it can be scheduled on the
 * BackgroundExecutor with the id, delay and tag given to the constructor.
 */
package com.vallevel.activity;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Runs the book reload on the background executor after the given delay.
 */
class CourseBookListRefreshTask extends BackgroundExecutor.Task
{

	final CourseBookListFragment_ fragment;

	CourseBookListRefreshTask(
			CourseBookListFragment_ fragment,
			String id,
			long delay,
			String requestTag)
	{
		super(id, delay, requestTag);
		this.fragment = fragment;
	}

	@Override
	public void execute()
	{
		try {
			CourseBookListFragment_.callSuperLoadBooksInBackground(fragment);
		} catch (Throwable e) {
			// Any Throwable, errors included, is handed to the default uncaught exception handler,
			// so a failed load is reported as a crash of this thread.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
																		  e);
		}

	}

}
