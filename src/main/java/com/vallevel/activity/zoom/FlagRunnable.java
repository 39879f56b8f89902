package com.vallevel.activity.zoom;

/**
 * Posts a loading-state update with a fixed flag.
 */
class FlagRunnable implements Runnable {
	
	final SessionContentV3Activity_ activity;
	final boolean flag;
	
	FlagRunnable(SessionContentV3Activity_ activity, boolean flag) {
		this.activity = activity;
		this.flag = flag;
	}

	@Override
	public void run() {
		activity.setLoading(flag);
	}
	
}
