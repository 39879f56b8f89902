/*
 * On a SignalR error, reports false to the stored BoolCallback if one was given. The throwable
 * itself is neither passed on nor logged.
 */
package com.vallevel.activity;

import com.github.signalr4j.client.ErrorCallback;

class SessionContentErrorCallback2 implements ErrorCallback
{

	final SessionContentV3Activity activity;
	final SessionContentV3Activity.BoolCallback callback;

	SessionContentErrorCallback2(SessionContentV3Activity activity,
			SessionContentV3Activity.BoolCallback callback)
	{
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void onError(Throwable throwable)
	{
		SessionContentV3Activity.BoolCallback callback = this.callback;
		// With no callback given, an error is simply ignored.
		if (callback != null) {
			callback.onChange(false);
		}
	}

}
