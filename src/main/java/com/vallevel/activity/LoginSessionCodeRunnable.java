/*
 * Has the same fields as the retry Runnable, an activity, an int code and a message, but running
 * it forwards them to LoginBySessionCodeActivity_v3_.access$7800 instead.
 */
package com.vallevel.activity;

class LoginSessionCodeRunnable implements Runnable {
    final LoginBySessionCodeActivity_v3_ activity;
    final int code;
    final String message;

	LoginSessionCodeRunnable(LoginBySessionCodeActivity_v3_ activity, int code, String message) {
		this.activity = activity;
		this.code = code;
		this.message = message;
	}

	@Override
	public void run() {
		LoginBySessionCodeActivity_v3_.access$7800(activity, code, message);
	}

}
