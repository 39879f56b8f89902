/*
 * Handles the response to the teacher session list request. Success parses the body into the
 * activity's sessions and passes them to the adapter. Failure tries to show the server's message
 * field.
 */
package com.vallevel.activity;

import com.vallevel.standard.activity.sdk.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONObject;

import com.vallevel.core.ResponseCallback;
import com.vallevel.domain.PagedResult;

class TeacherSessionResponseHandler implements ResponseCallback {
    final TeacherSessionActivity activity;

    TeacherSessionResponseHandler(TeacherSessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int i, Header[] headerArr, byte[] bArr, Throwable th) {
        try {
            // The message is taken from the "message" key of the JSON error body and shown under
            // the sorry title.
            this.activity.getBaseHelper().showMessage(this.activity.getString(R.string.dialog_sorry), new JSONObject(new String(bArr)).getString("message"));
        } catch (Exception e) {
            // A null body, a body that is not JSON, or a missing key lands here and falls back to
            // the silent error for the status code.
            this.activity.getBaseHelper().dismissProgressDialog();
            this.activity.getBaseHelper().showRequestErrorSilently(i);
        } finally {
            // The finally block closes the dialog on every failure path, including after the
            // catch.
            this.activity.getBaseHelper().dismissProgressDialog();
        }
    }

    @Override
    public void onSuccess(int i, Header[] headerArr, byte[] bArr) {
        try {
            Gson create = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            // The body is parsed with the platform's default charset; the paging API answers
            // with a page of sessions.
            this.activity.sessions = create.fromJson(new String(bArr), PagedResult.class).getItems();
            // The adapter receives the same list that was just stored on the activity.
            this.activity.adapter.setData(this.activity.sessions);
        } finally {
            // There is no catch here, so a parse error still closes the dialog and then
            // propagates.
            this.activity.getBaseHelper().dismissProgressDialog();
        }
    }
}
