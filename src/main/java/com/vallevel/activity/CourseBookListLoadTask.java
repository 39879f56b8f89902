package com.vallevel.activity;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Runs the book filtering on the background executor after the given delay, under the given id and tag.
 */
class CourseBookListLoadTask extends BackgroundExecutor.Task
{

	final CourseBookListFragment_ fragment;
	final List navigationList;
	final List list;

	CourseBookListLoadTask(
			CourseBookListFragment_ fragment,
			String id,
			long delay,
			String requestTag,
			List navigationList,
			List list)
	{
		super(id, delay, requestTag);
		this.fragment = fragment;
		this.navigationList = navigationList;
		this.list = list;
	}

	@Override
	public void execute()
	{
		// Errors are passed to the default handler, because the executor thread would otherwise
		// lose them.
		try {
			CourseBookListFragment_.callSuperFilterBooksInBackground(fragment, navigationList, list);
		} catch (Throwable e) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
																		  e);
		}

	}

}
