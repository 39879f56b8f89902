/*
 * BackgroundExecutor task that calls MeFragment_.access$10500 for its fragment; any Throwable from
 * that call goes to the default uncaught exception handler rather than leaving execute.
 */
package com.vallevel.activity;

import org.androidannotations.api.BackgroundExecutor;

class MeFragmentTask extends BackgroundExecutor.Task {
    final MeFragment_ fragment;

	MeFragmentTask(MeFragment_ fragment, String id, long delayMillis, String serial) {
		super(id, delayMillis, serial);
		this.fragment = fragment;
	}

	@Override
	public void execute() {
		try {
			MeFragment_.access$10500(fragment);
		} catch (Throwable e) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
		}
	}
}
