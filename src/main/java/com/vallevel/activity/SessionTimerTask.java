/*
 * Timer task that calls reloadWebView on the client's activity with the client and key;
 * java.util.Timer runs it on the timer's own background thread.
 */
package com.vallevel.activity;

import java.util.TimerTask;

class SessionTimerTask extends TimerTask {
    final SessionContentV3Activity.ContentWebViewClient holder;
    final String key;

	SessionTimerTask(SessionContentV3Activity.ContentWebViewClient holder, String key) {
		this.holder = holder;
		this.key = key;
	}

	@Override
	public void run()
	{
		holder.activity.reloadWebView(holder, key);
	}

}
