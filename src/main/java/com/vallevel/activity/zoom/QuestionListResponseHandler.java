/*
 * Handles the question list response. On success it parses the JSON body into the activity's
 * questions and clears each question's record type unless recorded answers are to be submitted. It
 * then signals onInteractiveReady and, for sessions that are not interactive, refills the adapter
 * and refreshes answers. On failure it shows the server's message field or falls back to a silent
 * request error, dismissing the loading indicator either way. Progress events are ignored.
 */
package com.vallevel.activity.zoom;

import com.vallevel.core.FeatureFlags;
import com.vallevel.core.ProgressCallback;
import com.vallevel.domain.Question3;
import com.vallevel.standard.activity.sdk.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONObject;

class QuestionListResponseHandler implements ProgressCallback {
    final SessionContentV3Activity activity;

    QuestionListResponseHandler(SessionContentV3Activity activity) { this.activity = activity; }
    @Override
    public void onProgress(float progress) {}

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable error) {
        try {
            // The error body must be JSON with a message key. A null body, invalid JSON or a
            // missing key throws and takes the silent error path instead.
            String errStr = new String(bytes);
            JSONObject enObj = new JSONObject(errStr);
            String msg = enObj.getString("message");
            activity.getBaseHelper().showMessage(activity.getString(R.string.dialog_sorry), msg);
        }
        catch (Exception ex) {
            activity.getBaseHelper().dismissLoading();
            activity.getBaseHelper().showRequestErrorSilently(statusCode);
        }
        finally {
            // Runs after both branches, so loading is dismissed even when a message dialog is
            // shown.
            activity.getBaseHelper().dismissLoading();
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
        try {
            String json = new String(bytes);
            GsonBuilder gsonBuilder = new GsonBuilder();
            // Only fields carrying Gson's @Expose annotation are read from the JSON.
            gsonBuilder.excludeFieldsWithoutExposeAnnotation();
            Gson gson = gsonBuilder.create();
            this.activity.questions = (List) gson.fromJson(json, new ResultListToken(this).getType());
            // Recorded answers are kept only when the session is not interactive and the
            // questionRecordSubmit flag is on.
            boolean recordSubmit = !activity.interactiveMode && FeatureFlags.isEnabled("questionRecordSubmit");
            // answers are reset unless recorded answers are submitted
            if (!recordSubmit && this.activity.questions != null && this.activity.questions.size() > 0) {
                for (Question3 question :
                        this.activity.questions) {
                    question.setRecordType("Nothing");
                }
            }

            this.activity.onInteractiveReady();

            String sT = this.activity.sessionType;
            // A null sessionType throws here and ends in the catch, which only dismisses loading.
            if (!sT.equals("Interactive")) {
                this.activity.adapter.clearContents();
                this.activity.adapter.addContents(this.activity.questions);
                this.activity.refreshAnswers();
            }
            else {
                // For Interactive sessions the list is not filled here, and the loading indicator
                // is simply closed.
                this.activity.getBaseHelper().dismissLoading();
            }
        }
        catch (Exception ex) {
            // Any parse or update failure just dismisses loading, leaving questions as far as they
            // were set.
            this.activity.getBaseHelper().dismissLoading();
        }
    }
}
