/*
 * Sets recordLimitSeconds from the recording time request and then calls initAnswerResources in
 * every outcome. A success body is parsed as JSON and its integer "value" is used; a parse error,
 * a missing value or an HTTP failure all fall back to initialCount.
 */
package com.vallevel.activity.zoom;

import com.vallevel.core.ProgressCallback;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

class RecordingTimeResponseHandler implements ProgressCallback {
    private final RecordingTimeEndCallback outer;
    @Override
    public void onProgress(float progress) {

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        outer.activity.recordLimitSeconds = outer.activity.initialCount;
        outer.activity.initAnswerResources();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {

            JSONObject saveResponse = new JSONObject(new String(responseBody));
            outer.activity.recordLimitSeconds = saveResponse.getInt("value");
        }
        catch(Exception ex){
            outer.activity.recordLimitSeconds = outer.activity.initialCount;
        }
        finally{
            // In finally, so resources are set up after the limit is assigned, even when parsing
            // fails.
            outer.activity.initAnswerResources();
        }

    }

    RecordingTimeResponseHandler(RecordingTimeEndCallback owner) {
        this.outer = owner;
    }
}
