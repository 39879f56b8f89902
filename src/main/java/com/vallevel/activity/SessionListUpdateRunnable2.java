/*
 * Stores a fragment and a string; running it forwards both unchanged to
 * SessionListNewFragment_.access$10700.
 */
package com.vallevel.activity;

class SessionListUpdateRunnable2 implements Runnable {
    final SessionListNewFragment_ fragment;
    final String value;

	SessionListUpdateRunnable2(SessionListNewFragment_ fragment, String value) {
		this.fragment = fragment;
		this.value = value;
	}

	@Override
	public void run() {
		SessionListNewFragment_.access$10700(fragment, value);
	}

}
