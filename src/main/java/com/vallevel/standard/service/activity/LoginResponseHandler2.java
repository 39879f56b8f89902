/*
 * Turns a login-check response into one of two activity calls. A body equal to "true", ignoring
 * case, schedules a refresh, and anything else calls onEmptyHook.
 */
package com.vallevel.standard.service.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

class LoginResponseHandler2 extends AsyncHttpResponseHandler {
    final LoginWebActivity activity;

    LoginResponseHandler2(LoginWebActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        boolean isSpecificAccount = false;
        // On failure, only a 302 status has its body read. Any other failure status goes straight
        // to onEmptyHook.
        if (i == 302) {
            String content = new String(bytes);
            isSpecificAccount = "true".equalsIgnoreCase(content);
        }
        if (isSpecificAccount) {
            activity.scheduleRefresh();
        } else {
            activity.onEmptyHook();
        }
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        boolean isSpecificAccount = false;
        // Only status 200 counts here. For example, a 204 success whose body is "true" still calls
        // onEmptyHook.
        if (i == 200) {
            String content = new String(bytes);
            isSpecificAccount = "true".equalsIgnoreCase(content);
        }
        if (isSpecificAccount) {
            activity.scheduleRefresh();
        } else {
            activity.onEmptyHook();
        }
    }
}
