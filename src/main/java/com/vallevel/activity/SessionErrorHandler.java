/*
 * A second signalr4j ErrorCallback; its onError takes no action on the Throwable and changes no
 * state.
 */
package com.vallevel.activity;

import com.github.signalr4j.client.ErrorCallback;

class SessionErrorHandler implements ErrorCallback {
    final SessionContentV3Activity activity;

	SessionErrorHandler(SessionContentV3Activity activity) {
		this.activity = activity;
	}

    @Override
    public void onError(Throwable throwable) {

    }
}
