/*
 * A background task registered under an id, a delay and a serial key; when executed it calls the
 * activity's saveSignature on the executor's thread.
 */
package com.vallevel.activity.zoom;

import org.androidannotations.api.BackgroundExecutor;

/**
 * A background task that saves the signature drawing.
 */
class ReopenDatabaseTask extends BackgroundExecutor.Task {
	
	final SessionContentV3Activity_ activity;
	
	ReopenDatabaseTask(SessionContentV3Activity_ activity, String id, long delay, String serial) {
		super(id, delay, serial);
		this.activity = activity;
	}

	@Override
	public void execute() {
		try {
			activity.saveSignature();
		} catch (Throwable e) {
			// Any Throwable from saveSignature is handed to the default uncaught exception handler
			// along with the current thread.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(
				Thread.currentThread(), e);
		}
	}
	
}
