/*
 * Handles the student registration response. On success it reads "studentId" from the JSON body
 * into the activity's email field and starts the login. On failure it shows the server's message
 * or a generic error.
 */
package com.vallevel.activity;

import com.vallevel.standard.activity.sdk.R;

import cz.msebera.android.httpclient.Header;

import com.vallevel.core.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class StudentRegisterResponseHandler implements ResponseCallback {
   final StudentRegisterActivity activity;

   StudentRegisterResponseHandler(StudentRegisterActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable error) throws JSONException {
      try {
         // A null body, a body that is not JSON, or JSON without "message" falls into the catch
         // and shows a generic error for the status code. The finally block dismisses the progress
         // dialog in every case.
         String resStr = new String(responseBytes);
         JSONObject jsonContent = new JSONObject(resStr);
         String errorMessage = jsonContent.getString("message");
         this.activity.getBaseHelper().showMessage(this.activity.getString(R.string.dialog_sorry), errorMessage);
      } catch (Exception e) {
         this.activity.getBaseHelper().dismissProgressDialog();
         this.activity.getBaseHelper().showRequestErrorSilently(statusCode);
      } finally {
         this.activity.getBaseHelper().dismissProgressDialog();
      }

   }

   @Override
   public void onSuccess(int statusCode, Header[] headers, byte[] responseBytes) {
      String resStr = new String(responseBytes);

      try {
         JSONObject jsonContent = new JSONObject(resStr);
         // A parse failure or a missing studentId only dismisses the progress dialog: no message
         // is shown and loginOnUiThread is not called.
         this.activity.email = jsonContent.getString("studentId");
         this.activity.loginOnUiThread();
      } catch (Exception e) {
         this.activity.getBaseHelper().dismissProgressDialog();
      }

   }
}
