/*
 * Handles the server reply to a recording submission. On success it stores the raw reply on the
 * active question and reports success. On failure it shows the server's message or a generic
 * request error. Both paths re-enable recording with setRecordState(true).
 */
package com.vallevel.activity.zoom;

import com.vallevel.core.ResponseCallback;
import com.vallevel.standard.activity.sdk.R;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

class SessionDataResponseHandler implements ResponseCallback {
    final SessionContentV3Activity activity;

    SessionDataResponseHandler(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            // The body is decoded with the platform default charset and stored as is. The finally
            // block still re-enables recording if storing or onRecordSubmitSuccess throws.
            String response = new String(responseBody);
            this.activity.activeQuestion.setRecording(response);
            this.activity.onRecordSubmitSuccess();
        } catch (Exception e) {
            this.activity.setRecordState(true);
        } finally {
            this.activity.setRecordState(true);
        }

    }

    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        try {
            // A null body, a non-JSON body or a missing "message" key throws here and falls back
            // to the silent status-code error instead of the dialog.
            String body = new String(responseBody);
            JSONObject json = new JSONObject(body);
            String message = json.getString("message");
            this.activity.getBaseHelper().showMessage(this.activity.getString(R.string.dialog_sorry), message);
        } catch (Exception e) {
            this.activity.getBaseHelper().showRequestErrorSilently(statusCode);
            this.activity.setRecordState(true);
        } finally {
            this.activity.setRecordState(true);
        }

    }
}
