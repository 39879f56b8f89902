/*
 * Turns the outcome of the connect request into a boolean for the callback from checkConnection: a
 * success reply reports true, and any failure reports false. A null callback means the result is
 * dropped.
 */
package com.vallevel.core;

import cz.msebera.android.httpclient.Header;

class ConnectResultHandler implements ResponseCallback {
    final CallbackHolder owner;
    final CallbackHolder.BooleanResultCallback callback;

    ConnectResultHandler(CallbackHolder owner, CallbackHolder.BooleanResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable error) {
        if (callback != null) {
            callback.onResult(false);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBytes) {
        if (callback != null) {
            callback.onResult(true);
        }
    }
}
