/*
 * Finishes the lesson delete started by CourseBookDeleteCallback. Both outcomes dismiss the
 * activity's progress dialog and show a toast. Only success also calls updateDownloadedStatus with
 * the owner's lessonId, so the activity's downloaded state changes only after the server accepted
 * the delete.
 */
package com.vallevel.activity;

import com.vallevel.core.ResponseCallback;
import com.vallevel.standard.activity.sdk.R;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;

class CourseBookDeleteResponseHandler implements ResponseCallback {
    final CourseBookDeleteCallback owner;

    CourseBookDeleteResponseHandler(CourseBookDeleteCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) throws JSONException {
        owner.activity.getBaseHelper().dismissProgressDialog();
        owner.activity.showToast(owner.activity.getResources().getString(R.string.offline_delete_failed));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        owner.activity.getBaseHelper().dismissProgressDialog();
        owner.activity.showToast(owner.activity.getResources().getString(R.string.offline_delete_success));
        owner.activity.updateDownloadedStatus(owner.lessonId);
    }
}
