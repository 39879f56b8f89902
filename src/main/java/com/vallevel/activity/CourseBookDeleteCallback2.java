/*
 * Handles the server reply to deleting a course book's student data. Both outcomes close the
 * progress dialog and show a toast. Only success also refreshes the list, by calling the
 * fragment's search with the deleted book's id.
 */
package com.vallevel.activity;

import com.vallevel.core.CoreUtils;
import com.vallevel.core.ResponseCallback;
import com.vallevel.standard.activity.sdk.R;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;

class CourseBookDeleteCallback2 implements ResponseCallback {
    final CourseBookDeleteConfirmCallback owner;

    CourseBookDeleteCallback2(CourseBookDeleteConfirmCallback courseBookDeleteConfirmCallback) {
        this.owner = courseBookDeleteConfirmCallback;
    }

    @Override // com.vallevel.core.ResponseCallback
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        this.owner.fragment.getBaseHelper().dismissProgressDialog();
        this.owner.fragment.showToast(CoreUtils.getString(R.string.offline_delete_success, this.owner.fragment.getActivity()));
        // The id comes from the response held by the confirm callback that created this handler.
        this.owner.fragment.applySearch(this.owner.response.getId());
    }

    @Override // com.vallevel.core.ResponseCallback
    public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable e) throws JSONException {
        this.owner.fragment.getBaseHelper().dismissProgressDialog();
        this.owner.fragment.showToast(CoreUtils.getString(R.string.offline_delete_failed, this.owner.fragment.getActivity()));
    }
}
