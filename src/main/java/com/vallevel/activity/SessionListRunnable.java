/*
 * Holds a fragment and a Session2; running it passes both to SessionListNewFragment_.access$10500.
 */
package com.vallevel.activity;

import com.vallevel.domain.Session2;

class SessionListRunnable implements Runnable {
    final SessionListNewFragment_ fragment;
    final Session2 item;

	SessionListRunnable(SessionListNewFragment_ fragment, Session2 item) {
		this.fragment = fragment;
		this.item = item;
	}

	@Override
	public void run() {
		SessionListNewFragment_.access$10500(fragment, item);
	}

}
