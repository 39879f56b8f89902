/*
 * Async HTTP callback that reports a request's outcome through HttpService.broadcastServiceStatus
 * with the stored tag. A failure always reports false, while a success reports the succeeded flag
 * given at construction, so a successful call can still be broadcast as false.
 */
package com.vallevel.standard.service.core;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

class ResultResponseHandler extends AsyncHttpResponseHandler {
    final HttpService service;
    final boolean succeeded;
    final String tag;

    ResultResponseHandler(HttpService service, boolean succeeded, String tag) {
        super();
        this.service = service;
        this.succeeded = succeeded;
        this.tag = tag;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        service.broadcastServiceStatus(false, tag);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        service.broadcastServiceStatus(succeeded, tag);
    }
}
