/*
 * Turns the raw bytes of an HTTP reply into one call to SessionResultDialog.postResult, passing
 * along the key and label given at construction. On success it parses an ExamResult with Gson,
 * keeping only fields marked @Expose. On failure it looks for a JSON "message" field. Progress
 * updates are ignored.
 */
package com.vallevel.core;

import com.vallevel.domain.ExamResult;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

class ApiResponseHandler implements ProgressCallback {

    final SessionResultDialog callback;
    final String key;
    final String label;
    ApiResponseHandler(SessionResultDialog callback, String key, String label){
        this.callback = callback;
        this.key = key;
        this.label = label;
    }
    @Override
    public void onProgress(float percent) {

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // The message stays empty when the body is missing, is not JSON, or has no string
        // "message" field.
        String errorMessage = "";
        try {
            String jstr = new String(responseBody);
            JSONObject jdata = new JSONObject(jstr);
            errorMessage = jdata.getString("message");
        }catch(Exception ex){
        }
        callback.postResult(false, errorMessage, null, key, label);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        ExamResult examResult = null;
        try {
            String json = new String(responseBody);
            GsonBuilder builder = new GsonBuilder();
            builder.excludeFieldsWithoutExposeAnnotation();
            Gson gson = builder.create();
            examResult = gson.fromJson(json, ExamResult.class);
        } catch (Exception ex) {
        }
        // A parse exception leaves examResult null, so an unreadable success body is reported as a
        // failure with an empty message.
        callback.postResult(examResult != null, "", examResult, key, label);
    }
}
