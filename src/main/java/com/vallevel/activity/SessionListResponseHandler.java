/*
 * Response callback for SessionListNewFragment whose success and failure methods both have empty
 * bodies, so a reply or an error leaves the fragment unchanged and shows nothing.
 */
package com.vallevel.activity;

import com.vallevel.core.ResponseCallback;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;

class SessionListResponseHandler implements ResponseCallback {

    final SessionListNewFragment fragment;

    public SessionListResponseHandler(SessionListNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) throws JSONException {

    }
}
