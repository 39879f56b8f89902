/*
 * Turns an HTTP response into a finishAfterSubmit call: both outcomes pass the three captured
 * flags in the same positions, with the third argument true on success and false on failure.
 */
package com.vallevel.activity.zoom;

import com.vallevel.core.ResponseCallback;

import cz.msebera.android.httpclient.Header;

class FlaggedResponseHandler implements ResponseCallback {
    final SessionContentV3Activity activity;
    final boolean flag1;
    final boolean flag2;
    final boolean flag3;

    FlaggedResponseHandler(SessionContentV3Activity host, boolean first, boolean second, boolean third) {
        activity = host;
        flag1 = first;
        flag2 = second;
        flag3 = third;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
        // Status code, headers, body and error are all ignored.
        activity.finishAfterSubmit(flag1, flag2, false, flag3);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
        activity.finishAfterSubmit(flag1, flag2, true, flag3);
    }
}
