/*
 * Response callback for one lesson request. It reports the outcome to a LessonCallback, tagged
 * with the index it was built with, so the caller can tell which lesson finished.
 */
package com.vallevel.activity;

import com.vallevel.core.ResponseCallback;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;

class CourseBookSubmitHandler implements ResponseCallback {

    final CourseBookListFragment.LessonCallback callback;
    final int index;
    final CourseBookListFragment fragment;

    CourseBookSubmitHandler(CourseBookListFragment fragment,
                            CourseBookListFragment.LessonCallback callback, int index) {
        this.fragment = fragment;
        this.callback = callback;
        this.index = index;
    }

    public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                          Throwable arg3) throws JSONException {
        // Any failure is reported as false for this index, whatever its status code or body.
        callback.onLessonDone(index, false);
    }

    public void onSuccess(int arg0, Header[] arg1, byte[] output) {
        callback.onLessonDone(index, true);
    }
}
