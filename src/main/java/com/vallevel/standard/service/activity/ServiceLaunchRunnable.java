/*
 * Deferred call to launchService() on the activity, suited to posting on a handler.
 */
package com.vallevel.standard.service.activity;

class ServiceLaunchRunnable implements Runnable {
	final ServiceLaunchActivity activity;

	ServiceLaunchRunnable(ServiceLaunchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.launchService();
	}
}
