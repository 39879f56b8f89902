/*
 * Handles the question-list response for the live-session activity: a success is parsed into
 * activity.questions and shown, a failure shows the server's message, and the progress dialog is
 * dismissed either way.
 */
package com.vallevel.activity;

import com.vallevel.core.ResponseCallback;
import com.vallevel.standard.activity.sdk.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

class SessionListCallback implements ResponseCallback {
    final LiveSessionContentActivity activity;
    SessionListCallback(LiveSessionContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            // The body is decoded with the platform default charset; a null body, bad JSON or a
            // type mismatch throws before the assignment, is swallowed, and leaves the previous
            // questions and adapter data as they were.
            String content = new String(responseBody);
            GsonBuilder gsonBuilder = new GsonBuilder();
            // Only fields marked with @Expose are read from the JSON.
            gsonBuilder.excludeFieldsWithoutExposeAnnotation();
            Gson gson = gsonBuilder.create();
            activity.questions = gson.fromJson(content, new SessionListTypeToken2(this).getType());
            activity.questionAdapter.setData(activity.questions);
            activity.updateQuestionCount();
        } catch (Exception e) {

        } finally {
            activity.getBaseHelper().dismissProgressDialog();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) throws JSONException {
        try {
            String content = new String(responseBody);
            JSONObject jsonObject = new JSONObject(content);
            // getString throws when the key is missing, so a body without a message field, like a
            // null or non-JSON body, falls through to the generic status-code error below.
            String message = jsonObject.getString("message");
            activity.getBaseHelper().showMessage(activity.getString(R.string.dialog_sorry), message);
        } catch (Exception e) {
            activity.getBaseHelper().dismissProgressDialog();
            activity.getBaseHelper().showRequestErrorSilently(statusCode);
        } finally {
            // Runs on every path, so the dialog is dismissed even after showMessage; on the
            // fallback path it is dismissed twice.
            activity.getBaseHelper().dismissProgressDialog();
        }
    }
}
