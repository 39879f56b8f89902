/*
 * Handles a download progress reply for a session file. It parses the progress, and while the
 * fragment still marks a download as running, it shows a progress toast and calls
 * downloadSessionFile with the same two strings.
 */
package com.vallevel.activity;

import com.vallevel.core.CoreUtils;
import com.vallevel.core.ResponseCallback;
import com.vallevel.domain.DownloadProgress2;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;

class SessionListLoadCallback2 implements ResponseCallback {
    final SessionListNewFragment fragment;
    final String firstString;
    final String secondString;

    SessionListLoadCallback2(SessionListNewFragment sessionListNewFragment, String str, String str2) {
        this.fragment = sessionListNewFragment;
        this.firstString = str;
        this.secondString = str2;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        DownloadProgress2 progress = null;
        try {
            String json = new String(response);
            GsonBuilder builder = new GsonBuilder();
            // Only fields marked @Expose are read. A parse failure leaves progress null, and that
            // null is still passed to getProgressMessage.
            builder.excludeFieldsWithoutExposeAnnotation();
            Gson gson = builder.create();
            progress = gson.fromJson(json, DownloadProgress2.class);
        } catch (Exception e) {
        }
        if (this.fragment.downloading) {
            this.fragment.showToast(CoreUtils.getProgressMessage(progress, this.fragment.getActivity()));
            this.fragment.downloadSessionFile(this.firstString, this.secondString);
        }
    }

    /**
     * A failed reply does nothing, so no toast is shown and no further download call follows.
     */
    @Override
    public void onFailure(int statusCode, Header[] headerArr, byte[] response, Throwable e) throws JSONException {
    }
}
