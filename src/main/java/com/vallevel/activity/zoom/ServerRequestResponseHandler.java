/*
 * Finishes a server request for one record: on success it sends a message for the record id and
 * then reports Success, and on failure it reports Failed without sending anything.
 */
package com.vallevel.activity.zoom;

import com.vallevel.core.ResponseCallback;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;

class ServerRequestResponseHandler implements ResponseCallback {

    final String recordId;
    final SessionContentV3Activity.ResultCallback callback;
    final SessionContentV3Activity activity;

    public void onFailure(int statusCode, Header[] headers,
                          byte[] rs, Throwable error) throws JSONException {
        callback.Failed();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // Runs before callback.Success, so anything the callback triggers comes after sendMessage
        // has been called.
        activity.sendMessage(recordId);
        callback.Success();
    }

    ServerRequestResponseHandler(SessionContentV3Activity activity, String recordId, SessionContentV3Activity.ResultCallback callback) {
        this.activity = activity;
        this.recordId = recordId;
        this.callback = callback;
    }
}
