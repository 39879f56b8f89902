/*
 * Loads the student list for StudentListActivity_v2. On success it parses the JSON into a list,
 * stores it in students and passes it to the adapter. On failure it shows the server message or a
 * generic request error. Loading is dismissed on every path.
 */
package com.vallevel.activity;

import com.vallevel.core.ResponseCallback;
import com.vallevel.standard.activity.sdk.R;
import com.google.gson.GsonBuilder;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONObject;

class StudentListResponseHandler2 implements ResponseCallback {
    final StudentListActivity_v2 activity;

    StudentListResponseHandler2(StudentListActivity_v2 studentListActivity_v2) {
        this.activity = studentListActivity_v2;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] responseBody) {
        try {
            String str = new String(responseBody);
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.excludeFieldsWithoutExposeAnnotation();
            // Only @Expose fields are read. There is no catch here, so a parse exception leaves
            // onSuccess after the finally block has dismissed loading.
            this.activity.students = (List) gsonBuilder.create().fromJson(str, new CourseStudentTypeToken(this).getType());
            // The adapter receives the same list instance that is stored in students.
            this.activity.adapter.setData(this.activity.students);
        } finally {
            this.activity.getBaseHelper().dismissLoading();
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable error) {
        try {
            // Expects a JSON body with a message string; anything else goes to the catch.
            String string = new JSONObject(new String(responseBody)).getString("message");
            this.activity.getBaseHelper().showMessage(this.activity.getString(R.string.dialog_sorry), string);
        } catch (Exception unused) {
            // When the message cannot be read, dismissLoading runs here and again in finally.
            this.activity.getBaseHelper().dismissLoading();
            this.activity.getBaseHelper().showRequestErrorSilently(i);
        } finally {
            this.activity.getBaseHelper().dismissLoading();
        }
    }
}
