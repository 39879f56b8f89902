/*
 * Reports the outcome of a file delete request to the activity. onFileDeleted gets true on success
 * or false on failure, together with the view and the showProgress flag captured when the request
 * was made.
 */
package com.vallevel.activity;

import android.view.View;

import com.vallevel.core.ResponseCallback;

import cz.msebera.android.httpclient.Header;

class ProgressCallbackA implements ResponseCallback {
    final View view;
    final SessionContentV3Activity activity;
    final boolean showProgress;

    ProgressCallbackA(SessionContentV3Activity sessionContentActivity,
                          View view, boolean showProgress) {
        this.activity = sessionContentActivity;
        this.view = view;
        this.showProgress = showProgress;
    }

    @Override
    public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
        activity.onFileDeleted(false, view, showProgress);
    }

    @Override
    public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
        activity.onFileDeleted(true, view, showProgress);
    }
}
