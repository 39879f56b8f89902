/*
 * Wraps one background reload of the book list for a stored index, so it can be scheduled on the
 * BackgroundExecutor with the id, delay and tag passed to the constructor.
 */
package com.vallevel.activity;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Runs the book sorting on the background executor after the given delay.
 */
class CourseBookIndexTask extends BackgroundExecutor.Task
{

	final CourseBookListFragment_ fragment;
	final int index;

	CourseBookIndexTask(
			CourseBookListFragment_ fragment,
			String id,
			long delay,
			String requestTag,
			int index)
	{
		// The executor schedules the task by these three values, so they must be passed before it
		// is queued.
		super(id, delay, requestTag);
		this.fragment = fragment;
		this.index = index;
	}

	@Override
	public void execute()
	{
		try {
			CourseBookListFragment_.callSuperReloadBooksInBackground(fragment, index);
		} catch (Throwable e) {
			// Any Throwable, errors included, goes to the default uncaught exception handler, so a
			// failed reload is reported as a crash of the executor thread and is not lost.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
																		  e);
		}

	}

}
