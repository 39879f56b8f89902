/*
 * Handles the reply to a session list fragment's offline download request. Success logs in to the
 * offline service with the fragment's stored credentials. Failure resets the fragment's download
 * state.
 */
package com.vallevel.activity;

import com.vallevel.api.LoginHelper;
import com.vallevel.core.CoreUtils;
import com.vallevel.core.ResponseCallback;
import com.vallevel.standard.activity.sdk.R;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;

class OfflineDownloadCallback implements ResponseCallback {
    final SessionListNewFragment fragment;

    OfflineDownloadCallback(SessionListNewFragment sessionListNewFragment) {
        this.fragment = sessionListNewFragment;
    }

    @Override // com.vallevel.core.ResponseCallback
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        // The user name, password, school id and role all come from the fragment, and the login
        // result goes to SessionListOfflineCallback.
        LoginHelper.LoginWithOfflineService(this.fragment.userName, this.fragment.password, this.fragment.schoolId, this.fragment.role, false, this.fragment.getActivity(), new SessionListOfflineCallback(this));
    }

    @Override // com.vallevel.core.ResponseCallback
    public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable e) throws JSONException {
        String errorMessage = new String(response);
        this.fragment.getBaseHelper().dismissProgressDialog();
        // Clears the downloading flag, the access token and the timestamp, so a later download
        // starts from a fresh state.
        this.fragment.downloading = false;
        this.fragment.accessToken = null;
        this.fragment.showToast(CoreUtils.getString(R.string.offline_download_failed, this.fragment.getActivity()));
        this.fragment.downloadTimestamp = null;
    }
}
