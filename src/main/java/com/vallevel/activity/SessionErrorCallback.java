/*
 * signalr4j error callback with an empty body: a Throwable passed to onError is neither logged nor
 * rethrown.
 */
package com.vallevel.activity;

import com.github.signalr4j.client.ErrorCallback;

class SessionErrorCallback implements ErrorCallback {
    final SessionContentV3Activity activity;

	SessionErrorCallback(SessionContentV3Activity activity) {
		this.activity = activity;
	}

    @Override
    public void onError(Throwable throwable)
    {

    }
}
