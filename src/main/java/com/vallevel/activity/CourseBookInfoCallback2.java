/*
 * Reports the result of a request back to CourseBookInfoActivity.handleDownloadResult, together
 * with the key and label captured at construction. A failure always reports false. A success
 * reports true only when the response body reads "true".
 */
package com.vallevel.activity;

import cz.msebera.android.httpclient.Header;

import com.vallevel.core.ResponseCallback;

import org.json.JSONException;

class CourseBookInfoCallback2 implements ResponseCallback {
   final CourseBookInfoActivity activity;
   final String key;
   final String label;

   CourseBookInfoCallback2(CourseBookInfoActivity activity, String key, String label) {
      this.activity = activity;
      this.key = key;
      this.label = label;
   }

   @Override
   public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable error) throws JSONException {
      this.activity.handleDownloadResult(false, this.key, this.label);
   }

   @Override
   public void onSuccess(int statusCode, Header[] headers, byte[] responseBytes) {
      boolean success = false;

      try {
         // The body is decoded with the platform default charset and compared ignoring case, so
         // "TRUE" counts but " true" with surrounding whitespace does not. A null body throws here
         // and is reported as false.
         success = "true".equalsIgnoreCase(new String(responseBytes));
      } catch (Exception e) {
         success = false;
      }

      this.activity.handleDownloadResult(success, this.key, this.label);
   }
}
