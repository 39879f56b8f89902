/*
 * Runs as a SignalR action and reports true to the stored BoolCallback, if there is one; the
 * object passed to run is ignored. SessionContentErrorCallback2 reports false on the same kind of
 * callback.
 */
package com.vallevel.activity;

import com.github.signalr4j.client.Action;

class SessionSignalAction implements Action
{

	final SessionContentV3Activity activity;
	final SessionContentV3Activity.BoolCallback callback;

	SessionSignalAction(SessionContentV3Activity activity,
			SessionContentV3Activity.BoolCallback callback)
	{
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void run(Object obj) throws Exception
	{
		SessionContentV3Activity.BoolCallback callback = this.callback;
		if (callback != null) {
			callback.onChange(true);
		}
	}

}
