/*
 * Turns the HTTP result of a password change request into a single onResult call. Success passes
 * an empty message. Failure passes the status code and a message read from the JSON body.
 */
package com.vallevel.activity;

import com.vallevel.core.ResponseCallback;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

class ChangePasswordResponseHandler implements ResponseCallback {
   final ChangePasswordActivity activity;
   final ChangePasswordActivity.PasswordChangeCallback callback;

   ChangePasswordResponseHandler(ChangePasswordActivity activity, ChangePasswordActivity.PasswordChangeCallback callback) {
      this.activity = activity;
      this.callback = callback;
   }

   @Override
   public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) throws JSONException {
      String message = "";
      // On 404 the message stays empty. For any other status the body's "message" field is read.
      if(statusCode != 404) {
         String text;
         try {
            text = new String(responseBody);
            JSONObject json = new JSONObject(text);
            text = json.getString("message");
         } catch (Exception e) {
            text = "";
         }

         message = text;
      }

      ChangePasswordActivity.PasswordChangeCallback target = this.callback;
      // With no callback set, the result is dropped without notice.
      if(target != null) {
         target.onResult(false, statusCode, message);
      }

   }

   @Override
   public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
      ChangePasswordActivity.PasswordChangeCallback target = this.callback;
      if(target != null) {
         target.onResult(true, statusCode, "");
      }

   }
}
