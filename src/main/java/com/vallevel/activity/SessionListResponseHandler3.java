/*
 * Handles the reply to a download-confirmation request. Both outcomes hand the result to the
 * fragment's handleDownloadConfirm with the captured session and string, and a failure always
 * passes false.
 */
package com.vallevel.activity;

import com.vallevel.core.ResponseCallback;
import com.vallevel.domain.Session2;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;

class SessionListResponseHandler3 implements ResponseCallback {
    final SessionListNewFragment fragment;
    final Session2 session;
    final String text;

    SessionListResponseHandler3(SessionListNewFragment fragment, Session2 session, String text) {
        this.fragment = fragment;
        this.session = session;
        this.text = text;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) throws JSONException {
        this.fragment.handleDownloadConfirm(false, this.session, this.text);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        boolean confirmed = false;
        try {
            // Only a body that is exactly "true", ignoring case, confirms: "TRUE" gives true,
            // while "true\n" or "yes" give false. A null body makes the String constructor throw,
            // which is caught and leaves false.
            confirmed = "true".equalsIgnoreCase(new String(responseBody));
        } catch (Exception ignored) {
        }
        this.fragment.handleDownloadConfirm(confirmed, this.session, this.text);
    }
}
