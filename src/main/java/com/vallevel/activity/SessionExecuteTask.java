/*
 * BackgroundExecutor task that calls SessionContentV3Activity_.access$17900 for its activity. A
 * Throwable from that call is passed, with the current thread, to the default uncaught exception
 * handler instead of leaving execute.
 */
package com.vallevel.activity;

import org.androidannotations.api.BackgroundExecutor;

class SessionExecuteTask extends BackgroundExecutor.Task {
    final SessionContentV3Activity_ activity;

	SessionExecuteTask(SessionContentV3Activity_ activity, String id, long delayMillis, String serial) {
		super(id, delayMillis, serial);
		this.activity = activity;
	}

	@Override
	public void execute() {
		try {
            SessionContentV3Activity_.access$17900(activity);
		} catch (Throwable e) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
		}
	}
}
