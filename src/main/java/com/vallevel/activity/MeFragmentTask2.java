/*
 * Built like the other fragment task, it calls MeFragment_.access$10700 as a BackgroundExecutor
 * task and reports any Throwable to the default uncaught exception handler.
 */
package com.vallevel.activity;

import org.androidannotations.api.BackgroundExecutor;

class MeFragmentTask2 extends BackgroundExecutor.Task {
    final MeFragment_ fragment;

	MeFragmentTask2(MeFragment_ fragment, String id, long delayMillis, String serial) {
		super(id, delayMillis, serial);
		this.fragment = fragment;
	}

	@Override
	public void execute() {
		try {
			MeFragment_.access$10700(fragment);
		} catch (Throwable e) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
		}
	}
}
