/*
 * Handles the response that loads a session's questions. Success parses the body with Gson into
 * the activity's question list, sets every question's record type to "Nothing" when submitting
 * records is off, and builds the interactive UI. It then either fills the content adapter or just
 * closes the progress dialog for interactive sessions. Failure shows the server's message field,
 * or a silent request error if the body cannot be read; progress updates are ignored.
 */
package com.vallevel.activity;

import com.vallevel.core.FeatureFlags;
import com.vallevel.core.ProgressCallback;
import com.vallevel.domain.Question3;
import com.vallevel.standard.activity.sdk.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

class SessionContentLoadCallback
    implements ProgressCallback
{

    final SessionContentV3Activity activity;

    SessionContentLoadCallback(SessionContentV3Activity activity) {

        this.activity = activity;
    }

    @Override
    public void onProgress(float progress) {

    }

    @Override
    public void onFailure(int statusCode, Header headers[], byte responseBody[], Throwable error) {

        // A body that is null, not JSON or lacking a message string throws, and the status code
        // then goes to showRequestErrorSilently; the dialog is dismissed in every case by the
        // finally block.
        try {
            String str = new String(responseBody);
            JSONObject jsonObject = new JSONObject(str);
            String message = jsonObject.getString("message");
            activity.getBaseHelper().showMessage(activity.getString(R.string.dialog_sorry), message);
        } catch (Exception e) {
            activity.getBaseHelper().dismissProgressDialog();
            activity.getBaseHelper().showRequestErrorSilently(statusCode);
        } finally {
            activity.getBaseHelper().dismissProgressDialog();
        }
    }

    @Override
    public void onSuccess(int statusCode, Header headers[], byte response[]) {

        try {
            String str = new String(response);
            GsonBuilder builder = new GsonBuilder();
            // Only fields marked with @Expose are read; unannotated fields of Question3 keep their
            // default values.
            builder.excludeFieldsWithoutExposeAnnotation();
            Gson gson = builder.create();
            // The Type taken from this token tells Gson what list element type to build from the
            // JSON array.
            Type type = new ItemListTypeToken(this).getType();
            activity.questionList = (List) gson.fromJson(str, type);
            // Record submission is off when the hub has started or the questionRecordSubmit flag
            // is off; for example, hubStarted false with the flag enabled keeps the record types
            // as parsed.
            boolean noSubmit = activity.hubStarted || !FeatureFlags.isEnabled("questionRecordSubmit");
            if (noSubmit && activity.questionList != null && activity.questionList.size() > 0) {
                for (Question3 question3 : activity.questionList) {
                    question3.setRecordType("Nothing");
                }

            }
            activity.initInteractiveUi();
            // Only a sessionType of exactly "Interactive" (case-sensitive) skips the adapter. Any
            // other value replaces the adapter contents with the parsed list, and a null
            // sessionType throws into the catch below.
            if (!activity.sessionType.equals("Interactive")) {
                activity.contentAdapter.clearContents();
                activity.contentAdapter.addContents(activity.questionList);
                activity.onContentsLoaded();
            } else {
                activity.getBaseHelper().dismissProgressDialog();
            }
        } catch (Exception e) {
            // Any parse or UI error only closes the dialog, and questionList keeps whatever was
            // assigned before the failure.
            activity.getBaseHelper().dismissProgressDialog();
        }
    }
}
