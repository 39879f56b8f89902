/*
 * Bridges an HTTP send result to a ResultCallback. Failure only calls Failed, while success first
 * reports the session id to the activity and then calls Success.
 */
package com.vallevel.activity;

import com.vallevel.core.ResponseCallback;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;

class SessionContentSendCallback implements ResponseCallback {
    final SessionContentV3Activity activity;
    final String sessionId;
    final SessionContentV3Activity.ResultCallback callback;

    SessionContentSendCallback(SessionContentV3Activity activity, String sessionId, SessionContentV3Activity.ResultCallback callback) {
        this.activity = activity;
        this.sessionId = sessionId;
        this.callback = callback;
    }

    public void onFailure(int i, Header[] headerArr, byte[] bArr, Throwable th) throws JSONException {
        this.callback.Failed();
    }

    public void onSuccess(int i, Header[] headerArr, byte[] bArr) {
        // Runs before Success, so the callback sees the message already reported.
        this.activity.reportMessage(this.sessionId);
        this.callback.Success();
    }
}
