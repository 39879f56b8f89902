package com.vallevel.standard.service.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Answer of the local server's connect call: a server that answers is kept running, one that
 * does not is started anew; then files, settings and the cloud ping are brought up to date.
 */
class LoginResponseHandler extends AsyncHttpResponseHandler {
    final LoginWebActivity activity;

    LoginResponseHandler(LoginWebActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // The progress dialog closes on both paths. Any failure, including an HTTP error status,
        // reports false.
        activity.dismissProgressDialog();
        activity.postStatusUpdate(false);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        activity.dismissProgressDialog();
        // Any success status reports true.
        activity.postStatusUpdate(true);
    }
}
