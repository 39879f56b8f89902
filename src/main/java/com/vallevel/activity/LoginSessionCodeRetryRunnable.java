/*
 * Captures an activity, an int code and a message; running it forwards them in that order to
 * LoginBySessionCodeActivity_v3_.access$11100.
 */
package com.vallevel.activity;

class LoginSessionCodeRetryRunnable implements Runnable {
    final LoginBySessionCodeActivity_v3_ activity;
    final int code;
    final String message;

	LoginSessionCodeRetryRunnable(LoginBySessionCodeActivity_v3_ activity, int code, String message) {
		this.activity = activity;
		this.code = code;
		this.message = message;
	}

	@Override
	public void run() {
		LoginBySessionCodeActivity_v3_.access$11100(activity, code, message);
	}

}
