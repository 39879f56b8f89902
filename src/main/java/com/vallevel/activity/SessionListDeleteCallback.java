/*
 * Handles the reply to deleting an offline session from the list. Both outcomes close the progress
 * dialog and show a toast. Success first calls the fragment's filterSessions with the tag stored
 * at construction.
 */
package com.vallevel.activity;

import com.vallevel.core.CoreUtils;
import com.vallevel.core.ResponseCallback;
import com.vallevel.standard.activity.sdk.R;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;

class SessionListDeleteCallback implements ResponseCallback {
    final SessionDeleteCallback owner;
    final String tag;

    SessionListDeleteCallback(SessionDeleteCallback sessionDeleteCallback, String str) {
        this.owner = sessionDeleteCallback;
        this.tag = str;
    }

    @Override // com.vallevel.core.ResponseCallback
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        this.owner.fragment.getBaseHelper().dismissProgressDialog();
        // The list is filtered before the success toast is shown.
        this.owner.fragment.filterSessions(this.tag);
        this.owner.fragment.showToast(CoreUtils.getString(R.string.offline_delete_success, this.owner.fragment.getActivity()));
    }

    @Override // com.vallevel.core.ResponseCallback
    public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable e) throws JSONException {
        this.owner.fragment.getBaseHelper().dismissProgressDialog();
        this.owner.fragment.showToast(CoreUtils.getString(R.string.offline_delete_failed, this.owner.fragment.getActivity()));
    }
}
