/*
 * Response handler for a request made by OfflineServiceManager. Failure passes the callback and
 * the stored flag to startOfflineIfIdle. Success posts a SuccessNotifier to the host's handler, so
 * Success runs on that handler's thread.
 */
package com.vallevel.core;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;

class PostingResponseHandler implements ResponseCallback {
    final OfflineServiceManager host;
    final OfflineServiceManager.ConnectCallback callback;
    final boolean flag;

    PostingResponseHandler(OfflineServiceManager self, OfflineServiceManager.ConnectCallback cb, boolean start) {
        host = self;
        callback = cb;
        flag = start;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) throws JSONException {
        host.startOfflineIfIdle(callback, flag);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
        host.handler.post(new SuccessNotifier(this));
    }
}
