/*
 * Parses the public session list reply for PublicSessionListActivity. On success the body goes
 * through a Gson that reads only @Expose fields; the result is stored in activity.sessions and
 * narrowed by filterSessions. On failure the body's "message" field is shown in a "sorry" dialog.
 * When that field can't be read, the status code is reported silently instead. Both paths dismiss
 * the progress dialog in a finally block.
 */
package com.vallevel.activity;

import com.vallevel.core.ResponseCallback;
import com.vallevel.standard.activity.sdk.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONObject;

class PublicSessionListResponseHandler implements ResponseCallback {
    final PublicSessionListActivity activity;

    PublicSessionListResponseHandler(PublicSessionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        try {
            // A null or non-JSON body throws here or at getString, so both cases fall through to
            // the silent status-code report.
            JSONObject errorObject = new JSONObject(new String(responseBody));
            String message = errorObject.getString("message");
            activity.getBaseHelper().showMessage(activity.getString(R.string.dialog_sorry), message);
        } catch (Exception e) {
            activity.getBaseHelper().dismissProgressDialog();
            activity.getBaseHelper().showRequestErrorSilently(statusCode);
        } finally {
            activity.getBaseHelper().dismissProgressDialog();
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.excludeFieldsWithoutExposeAnnotation();
            Gson gson = gsonBuilder.create();
            String json = new String(responseBody);
            // SessionListTypeToken3 supplies the generic list type that Gson needs; sessions is
            // replaced as a whole before filterSessions reads it.
            activity.sessions = (List) gson.fromJson(json, new SessionListTypeToken3(this).getType());
            activity.filterSessions();
        } finally {
            activity.getBaseHelper().dismissProgressDialog();
        }
    }
}
