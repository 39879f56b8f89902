/*
 * Holds a payload and a flag captured at creation, and passes both unchanged to the activity's
 * checkAnswer when run.
 */
package com.vallevel.activity.zoom;

class PayloadRunnable implements Runnable {
	
	final SessionContentV3Activity_ activity;
	final Object payload;
	final boolean flag;
	
	PayloadRunnable(SessionContentV3Activity_ activity, Object payload, boolean flag) {
		this.activity = activity;
		this.payload = payload;
		this.flag = flag;
	}

	@Override
	public void run() {
		activity.checkAnswer(payload, flag);
	}
	
}
