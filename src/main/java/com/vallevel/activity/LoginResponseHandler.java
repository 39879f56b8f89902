/*
 * Handles the login settings request. Failure dismisses the progress dialog and reports the status
 * code silently, while success parses the body into a SettingItem and applies it to the login
 * layout.
 */
package com.vallevel.activity;

import com.vallevel.core.ResponseCallback;
import com.vallevel.domain.SettingItem;
import com.google.gson.GsonBuilder;

import cz.msebera.android.httpclient.Header;

class LoginResponseHandler implements ResponseCallback {
    final LoginActivity activity;

    LoginResponseHandler(LoginActivity activity) {
        this.activity = activity;
    }

    public void onFailure(int i, Header[] headerArr, byte[] bArr, Throwable th) {
        this.activity.getBaseHelper().dismissProgressDialog();
        this.activity.getBaseHelper().showRequestErrorSilently(i);
    }

    public void onSuccess(int i, Header[] headerArr, byte[] bArr) {
        try {
            String responseString = new String(bArr);
            GsonBuilder gsonBuilder = new GsonBuilder();
            // Only fields marked with Gson's Expose annotation are read from the JSON.
            gsonBuilder.excludeFieldsWithoutExposeAnnotation();
            this.activity.updateSessionLayout((SettingItem) gsonBuilder.create().fromJson(responseString, SettingItem.class));
        } finally {
            this.activity.getBaseHelper().dismissProgressDialog();
        }
    }
}
