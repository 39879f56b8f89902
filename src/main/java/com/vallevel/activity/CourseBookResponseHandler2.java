/*
 * Completes a course book request for the fragment and reports the result to an optional
 * CompletionCallback. Both outcomes close the progress dialog, but only success also closes the
 * download dialog. The callback receives true on success and false on failure.
 */
package com.vallevel.activity;

import com.vallevel.core.ResponseCallback;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;

class CourseBookResponseHandler2 implements ResponseCallback {
    final CourseBookListFragment fragment;
    final CourseBookListFragment.CompletionCallback callback;

    CourseBookResponseHandler2(CourseBookListFragment fragment, CourseBookListFragment.CompletionCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) throws JSONException {
        this.fragment.getBaseHelper().dismissProgressDialog();
        // The callback may be null, in which case only the dialogs reflect the result.
        if (this.callback != null) {
            this.callback.onCompleted(false);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        this.fragment.getBaseHelper().dismissProgressDialog();
        this.fragment.dismissDownloadDialog();
        if (this.callback != null) {
            this.callback.onCompleted(true);
        }
    }
}
