/*
 * Handles the reply to a registration request for StudentRegisterActivity. Success dismisses the
 * progress dialog and notifies the activity; failure shows the server's message or a generic
 * status error.
 */
package com.vallevel.activity;

import com.vallevel.core.ResponseCallback;
import com.vallevel.standard.activity.sdk.R;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

class StudentRegisterCallback implements ResponseCallback {

    final StudentRegisterActivity activity;

    StudentRegisterCallback(StudentRegisterActivity activity) {
        this.activity = activity;
    }

    /**
     * Decodes the body with the platform charset and reads its message field. A null body,
     * non-JSON text or a missing field falls to the catch branch, which reports the status code
     * silently. The finally block dismisses progress on every path.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) throws JSONException {
        try {
            String response = new String(responseBody);
            JSONObject jsonResponse = new JSONObject(response);
            String msg = jsonResponse.getString("message");
            activity.getBaseHelper().showMessage(activity.getString(R.string.dialog_sorry), msg);
        } catch (Exception e) {
            activity.getBaseHelper().postDismissProgress();
            activity.getBaseHelper().showRequestErrorSilently(statusCode);
        } finally {
            activity.getBaseHelper().postDismissProgress();
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        activity.getBaseHelper().postDismissProgress();
        activity.onRegisterSuccess();
    }

}
