/*
 * Reports the outcome of an answer-submission request to SessionResultDialog.postAnswerResult,
 * together with the tag given at construction.
 */
package com.vallevel.core;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

class JsonResponseHandler implements ResponseCallback {
    final SessionResultDialog owner;
    final String requestTag;

    JsonResponseHandler(SessionResultDialog popup, String aTag) {
        owner = popup;
        requestTag = aTag;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
            throws JSONException {
        // If the body cannot be read, for example a null body, non-JSON text or no message key,
        // the error is swallowed and err stays empty.
        String err = "";
        try {
            // The body is decoded with the platform default charset and must be a JSON object with
            // a string "message" field.
            String text = new String(responseBody);
            JSONObject jsonError = new JSONObject(text);
            err = jsonError.getString("message");
        }
        catch (Exception e) {
            // Nop
        }

        owner.postAnswerResult(false, err, requestTag);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // On success the body is ignored and an empty message is passed.
        owner.postAnswerResult(true, "", requestTag);
    }
}
