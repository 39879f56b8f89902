/*
 * A Runnable that, when run, applies a flag fixed at creation to the activity by calling
 * setRecordState.
 */
package com.vallevel.activity.zoom;

class RecordButtonUpdateRunnable implements Runnable {
	
	final SessionContentV3Activity_ activity;
	final boolean flag;
	
	RecordButtonUpdateRunnable(SessionContentV3Activity_ activity, boolean flag) {
		this.activity = activity;
		this.flag = flag;
	}

	@Override
	public void run() {
		activity.setRecordState(flag);
	}
	
}
