/*
 * loopj handler for requests sent by ApiRequest.delete. Both outcomes stop the loading monitor and
 * then hand the raw reply to the ApiRequest's shared result methods, so envelope parsing, status
 * handling and callback dispatch match the other verbs.
 */
package com.vallevel.core;

import com.loopj.android.http.AsyncHttpResponseHandler;

import com.vallevel.core.timer.NetworkSlowMonitor;

import cz.msebera.android.httpclient.Header;

class DeleteResponseHandler extends AsyncHttpResponseHandler {
    final ApiRequest client;
    final NetworkSlowMonitor loadingIndicator;
    final ResponseCallback responseHandler;

    DeleteResponseHandler(ApiRequest client, NetworkSlowMonitor loadingIndicator, ResponseCallback responseHandler) {
        this.client = client;
        this.loadingIndicator = loadingIndicator;
        this.responseHandler = responseHandler;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable error) {
        // Null when the request was sent with showLoading off; stopping first means the monitor
        // ends even if the caller's callback throws.
        if (loadingIndicator != null) {
            loadingIndicator.stop();
        }

        client.onFailureResult(statusCode, headers, responseBytes, error, responseHandler);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBytes) {
        if (loadingIndicator != null) {
            loadingIndicator.stop();
        }

        client.onSuccessResult(statusCode, headers, responseBytes, responseHandler);
    }
}
