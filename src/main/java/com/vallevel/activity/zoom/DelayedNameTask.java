/*
 * A TimerTask that, when the timer fires, asks the web client's owning activity to reload that
 * client using the name stored at construction.
 */
package com.vallevel.activity.zoom;

import java.util.TimerTask;

class DelayedNameTask extends TimerTask {
	
	final SessionContentV3Activity.ContentWebViewClient holder;
	
	final String name;
	
	DelayedNameTask(SessionContentV3Activity.ContentWebViewClient holder, String name) {
		this.holder = holder;
		this.name = name;
	}

	@Override
	public void run() {
		holder.activity.reloadWebClient(holder, name);
	}
	
}
