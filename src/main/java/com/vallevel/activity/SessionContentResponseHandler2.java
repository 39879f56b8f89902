/*
 * Handles a response whose body is taken as a recording URL. On success it stores the URL on the
 * current question and calls submitSoundRecord2; on failure it shows a server message or a
 * status-code error. Both paths end with applyMode(true).
 */
package com.vallevel.activity;

import com.vallevel.core.ResponseCallback;
import com.vallevel.standard.activity.sdk.R;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

class SessionContentResponseHandler2 implements ResponseCallback {
  final SessionContentV3Activity activity;

  SessionContentResponseHandler2(SessionContentV3Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
            Throwable error) {
    try {
               // Decodes with the platform default charset. A null body, non-JSON text or a
               // missing message key all fall to the catch, which shows the status-code error
               // instead.
               String str = new String(responseBody);
               JSONObject obj = new JSONObject(str);
               str = obj.getString("message");
               activity.getBaseHelper().showMessage(activity.getString(R.string.dialog_sorry), str);
           } catch (Exception ex) {
               activity.getBaseHelper().showRequestErrorSilently(statusCode);
               activity.applyMode(true);
           } finally {
               activity.applyMode(true);
           }
  }

  @Override
  public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
    try {
               // The whole body is used as the URL, untrimmed. Any exception from storing it or
               // from submitSoundRecord2 is swallowed.
               String voiceUrl = new String(responseBody);
               activity.currentQuestion.setRecording(voiceUrl);
               activity.submitSoundRecord2();
           } catch (Exception e) {
               activity.applyMode(true);
           } finally {
               activity.applyMode(true);
           }
  }
}
