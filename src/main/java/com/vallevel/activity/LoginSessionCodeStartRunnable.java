/*
 * Runnable that, when run, calls LoginBySessionCodeActivity_v3_.access$10700 with the activity
 * given at construction.
 */
package com.vallevel.activity;

class LoginSessionCodeStartRunnable implements Runnable {
    final LoginBySessionCodeActivity_v3_ activity;

	LoginSessionCodeStartRunnable(LoginBySessionCodeActivity_v3_ activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		LoginBySessionCodeActivity_v3_.access$10700(activity);
	}

}
