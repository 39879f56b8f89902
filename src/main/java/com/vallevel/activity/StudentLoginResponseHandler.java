/*
 * Login response callback for the student list. On success it parses the body into a UserProfile3,
 * records the id on the activity, attaches the submitted password, stores the profile as the
 * application's user and saves cookies. On failure it shows the server's message field, or falls
 * back to an error based on the status code. Both paths close the progress dialog.
 */
package com.vallevel.activity;

import com.vallevel.core.EQLApplication;
import com.vallevel.core.ResponseCallback;
import com.vallevel.domain.UserProfile3;
import com.vallevel.standard.activity.sdk.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

class StudentLoginResponseHandler implements ResponseCallback {

    final StudentListActivity activity;

    final String password;

    StudentLoginResponseHandler(StudentListActivity activity, String password) {
        this.activity = activity;
        this.password = password;
    }

    public void onFailure(int statusCode, Header[] headers, byte[] body,
                          Throwable throwable) {
        try {
            // A null or non-JSON body, or one without a message field, throws here and falls
            // through to the silent status-code error.
            String result = new String(body);
            JSONObject jsonObj = new JSONObject(result);
            String message = jsonObj.getString("message");

            activity.getBaseHelper().showMessage(activity.getString(R.string.dialog_sorry), message);
        } catch (Exception e) {
            activity.getBaseHelper().dismissProgressDialog();
            activity.getBaseHelper().showRequestErrorSilently(statusCode);
        } finally {
            activity.getBaseHelper().dismissProgressDialog();
        }
    }

    public void onSuccess(int statusCode, Header[] headers, byte[] body) {
        try {
            String response = new String(body);
            GsonBuilder gsonBuilder = new GsonBuilder();
            // Only fields marked with Gson's Expose annotation are read from the response.
            gsonBuilder.excludeFieldsWithoutExposeAnnotation();
            Gson gson = gsonBuilder.create();
            UserProfile3 userInfo = gson
                    .fromJson(response, UserProfile3.class);
            activity.sessionName = userInfo.getId();

            userInfo.setPassword(password);

            EQLApplication.getInstance().setUserInfo(userInfo, false);
            activity.saveCookies();
        } finally {
            // Runs even when parsing throws, so the dialog closes before the exception propagates.
            activity.getBaseHelper().dismissProgressDialog();
        }
    }
}
