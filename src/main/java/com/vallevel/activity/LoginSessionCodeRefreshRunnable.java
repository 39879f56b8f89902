/*
 * Runnable that calls the static LoginBySessionCodeActivity_v3_.access$7700 with its stored
 * activity and nothing else.
 */
package com.vallevel.activity;

class LoginSessionCodeRefreshRunnable implements Runnable {
    final LoginBySessionCodeActivity_v3_ activity;

	LoginSessionCodeRefreshRunnable(LoginBySessionCodeActivity_v3_ activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		LoginBySessionCodeActivity_v3_.access$7700(activity);
	}

}
