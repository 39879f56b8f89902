/*
 * Reports a delete request's outcome to onDeleteResult along with the captured view and flag; only
 * the success argument differs between the two paths.
 */
package com.vallevel.activity.zoom;

import android.view.View;

import com.vallevel.core.ResponseCallback;

import cz.msebera.android.httpclient.Header;

class ViewResponseHandler implements ResponseCallback {
    final SessionContentV3Activity activity;
    final View view;
    final boolean flag;

    ViewResponseHandler(SessionContentV3Activity host, View vw, boolean value) {
        activity = host;
        view = vw;
        flag = value;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
        // Status code, headers, body and error are discarded; failure is reported only as false.
        activity.onDeleteResult(false, view, flag);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
        activity.onDeleteResult(true, view, flag);
    }
}
