/*
 * A ResultCallback whose Success and Failed methods are both empty, so neither outcome reported to
 * it has any effect.
 */
package com.vallevel.activity.zoom;

class EmptyOutcomeListener implements SessionContentV3Activity.ResultCallback {
	
	final SessionContentV3Activity.WebBridge state;
	
	EmptyOutcomeListener(SessionContentV3Activity.WebBridge state) {
		this.state = state;
	}

	@Override
	public void Success() {
		
	}

	@Override
	public void Failed() {
		
	}
	
}
