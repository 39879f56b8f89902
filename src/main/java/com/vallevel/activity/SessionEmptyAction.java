/*
 * signalr4j Action whose run method ignores its argument and does nothing.
 */
package com.vallevel.activity;

import com.github.signalr4j.client.Action;

class SessionEmptyAction implements Action {
    final SessionContentV3Activity activity;

	SessionEmptyAction(SessionContentV3Activity activity) {
		this.activity = activity;
	}

    @Override
    public void run(Object o)
    {

    }
}
