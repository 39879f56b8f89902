/*
 * Closes out a course book info request for the activity. On either outcome it tells the
 * activity's base helper the request finished and dismisses loading. It then passes the outcome to
 * the optional stop callback.
 */
package com.vallevel.activity;

import cz.msebera.android.httpclient.Header;

import com.vallevel.core.ResponseCallback;

import org.json.JSONException;

class CourseBookInfoCallback implements ResponseCallback {
    final CourseBookInfoActivity activity;
    final CourseBookInfoActivity.DownloadStopCallback callback;

    CourseBookInfoCallback(CourseBookInfoActivity activity, CourseBookInfoActivity.DownloadStopCallback callback)
    {
        this.activity = activity;
        this.callback = callback;
    }



    @Override
    public void onFailure(final int statusCode, final Header[] headers, final byte[] responseBody,final Throwable error) throws JSONException {
        activity.getBaseHelper().onRequestFinished();
        activity.dismissLoading();
        // A null callback is allowed. Status, headers, body and error are never inspected, so
        // every failure reports false.
        if(callback != null)
            callback.onComplete(false);
    }

    @Override
    public void onSuccess(final int statusCode, final Header[] headers, final byte[] responseBody) {
        activity.getBaseHelper().onRequestFinished();
        activity.dismissLoading();
        if(callback != null){
            callback.onComplete(true);
        }

    }

}
