/*
 * An animation-end listener that clears the activity's animationRunning flag, whatever end value
 * it is given.
 */
package com.vallevel.activity.zoom;

class SessionEndListener implements SessionContentV3Activity.AnimationEndListener {
	
	final SessionContentV3Activity activity;
	
	SessionEndListener(SessionContentV3Activity activity) {
		this.activity = activity;
	}

	@Override
	public void End(boolean end) {
		activity.animationRunning = false;
	}
	
}
