/*
 * Handles an HTTP request for WebPageActivity. Both outcomes refresh the UI first, then post a
 * runnable on the activity's handler: a finish runnable on failure and a reload runnable on
 * success, each given this handler.
 */
package com.vallevel.standard.service.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

class WebPageResponseHandler extends AsyncHttpResponseHandler {
    final WebPageActivity activity;

    WebPageResponseHandler(WebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        activity.refreshUi();
        activity.handler.post(new LoginWebFinishRunnable(this));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        activity.refreshUi();
        activity.handler.post(new LoginWebReloadRunnable(this));
    }
}
