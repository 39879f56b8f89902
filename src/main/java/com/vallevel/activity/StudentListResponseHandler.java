/*
 * Handles the reply to the student list request made by StudentListActivity. A success body is
 * parsed with Gson, counting only @Expose fields, into the type SessionListTypeToken supplies,
 * then stored in activity.students and given to the adapter. A parse error propagates after the
 * finally block dismisses the progress dialog. A failure shows the server's message field in a
 * sorry dialog.
 */
package com.vallevel.activity;

import com.vallevel.core.ResponseCallback;
import com.vallevel.standard.activity.sdk.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

class StudentListResponseHandler implements ResponseCallback {

    final StudentListActivity activity;

    public StudentListResponseHandler(StudentListActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            String str = new String(responseBody);
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.excludeFieldsWithoutExposeAnnotation();
            Gson gson = gsonBuilder.create();
            activity.students = gson.fromJson(str, new SessionListTypeToken(StudentListResponseHandler.this).getType());
            activity.adapter.setData(activity.students);

        } finally {
            activity.getBaseHelper().dismissProgressDialog();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

        try {
            // A null body, a body that is not JSON, or JSON without "message" throws into the
            // catch, which reports the status code silently.
            String resultStr = new String(responseBody);
            JSONObject jsonObject = new JSONObject(resultStr);
            activity.getBaseHelper().showMessage(activity.getString(R.string.dialog_sorry), jsonObject.getString("message"));

        } catch (Exception e) {
            activity.getBaseHelper().dismissProgressDialog();
            activity.getBaseHelper().showRequestErrorSilently(statusCode);
        } finally {
            activity.getBaseHelper().dismissProgressDialog();
        }
    }
}
