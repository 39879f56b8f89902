/*
 * A background task registered under an id, a delay and a serial key; when the executor runs it,
 * it calls the activity's connectWebSocket.
 */
package com.vallevel.activity.zoom;

import org.androidannotations.api.BackgroundExecutor;

/**
 * A background task that opens the WebSocket connection.
 */
class ExecutorTask extends BackgroundExecutor.Task {
	
	final SessionContentV3Activity_ activity;
	
	ExecutorTask(SessionContentV3Activity_ activity, String id, long delay, String serial) {
		super(id, delay, serial);
		this.activity = activity;
	}

	@Override
	public void execute() {
		try {
			activity.connectWebSocket();
		} catch (Throwable e) {
			// Any Throwable, including an Error, goes to the default uncaught exception handler
			// along with the current thread.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(
				Thread.currentThread(), e);
		}
	}
	
}
