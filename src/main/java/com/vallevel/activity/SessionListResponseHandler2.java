/*
 * Handles the response for one session. On success it parses a Session2 and opens its content. On
 * failure it shows the server's message or a generic request error. Both paths dismiss the loading
 * indicator in finally.
 */
package com.vallevel.activity;

import com.vallevel.core.CoreUtils;
import com.vallevel.core.ResponseCallback;
import com.vallevel.domain.Session2;
import com.vallevel.standard.activity.sdk.R;
import com.google.gson.GsonBuilder;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

class SessionListResponseHandler2 implements ResponseCallback {
    final SessionListNewFragment fragment;

    SessionListResponseHandler2(SessionListNewFragment sessionListNewFragment) {
        this.fragment = sessionListNewFragment;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] responseBody) {
        try {
            String str = new String(responseBody);
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.excludeFieldsWithoutExposeAnnotation();
            // Only @Expose fields are read. A parse or open failure is swallowed, so loading just
            // ends with nothing opened.
            this.fragment.openSessionContent(gsonBuilder.create().fromJson(str, Session2.class));
        } catch (Exception unused) {
        } finally {
            this.fragment.getBaseHelper().dismissLoading();
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable error) throws JSONException {
        try {
            // Expects a JSON body with a message string, shown under the dialog_sorry title. A
            // null or non-JSON body, or one with no message key, falls to the catch.
            String string = new JSONObject(new String(responseBody)).getString("message");
            this.fragment.getBaseHelper().showMessage(CoreUtils.getString(R.string.dialog_sorry, this.fragment.getActivity()), string);
        } catch (Exception unused) {
            this.fragment.getBaseHelper().showRequestErrorSilently(i);
        } finally {
            this.fragment.getBaseHelper().dismissLoading();
        }
    }
}
