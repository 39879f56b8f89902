package com.vallevel.activity.zoom;

/**
 * Posts an answer submit with a fixed flag.
 */
class PaintRequirementRunnable implements Runnable {
	
	final SessionContentV3Activity_ activity;
	final boolean flag;
	
	PaintRequirementRunnable(SessionContentV3Activity_ activity, boolean flag) {
		this.activity = activity;
		this.flag = flag;
	}

	@Override
	public void run() {
		activity.submitAnswer(flag);
	}
	
}
