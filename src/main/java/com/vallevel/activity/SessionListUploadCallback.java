/*
 * Handles the response to an offline upload started from the session list fragment. Both outcomes
 * dismiss the fragment's progress dialog and then show a localized toast. Failure also clears the
 * fragment's accessToken, while success asks the session data manager to load a page.
 */
package com.vallevel.activity;

import com.vallevel.core.CoreUtils;
import com.vallevel.core.ResponseCallback;
import com.vallevel.standard.activity.sdk.R;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;

class SessionListUploadCallback
    implements ResponseCallback
{

    final SessionListNewFragment fragment;

    SessionListUploadCallback(SessionListNewFragment fragment) {
        this.fragment = fragment;
    }

    public void onFailure(int statusCode, Header headers[], byte responseBody[], Throwable error) throws JSONException {
        new String(responseBody);
        fragment.getBaseHelper().dismissProgressDialog();
        // Cleared only on failure; the success path keeps the token.
        fragment.accessToken = null;
        fragment.showToast(CoreUtils.getString(R.string.offline_upload_failed, fragment.getActivity()));
    }

    public void onSuccess(int statusCode, Header headers[], byte responseBody[]) {
        fragment.getBaseHelper().dismissProgressDialog();
        // Reloads only after success, passing -1 and an empty string as given.
        fragment.sessionDataManager.loadPage(-1, "");
        fragment.showToast(CoreUtils.getString(R.string.offline_upload_success, fragment.getActivity()));
    }
}
