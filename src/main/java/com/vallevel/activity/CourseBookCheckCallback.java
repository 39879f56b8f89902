/*
 * Turns a server check into a boolean and passes it to the fragment's handleLoginResult. The book,
 * label and anchor view captured at construction go along with it. A failed request reports false.
 */
package com.vallevel.activity;

import android.view.View;

import com.vallevel.core.ResponseCallback;
import com.vallevel.domain.CourseBookSimpleResponse;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;

class CourseBookCheckCallback implements ResponseCallback {
   final CourseBookListFragment fragment;
   final CourseBookSimpleResponse response;
   final String label;
   final View anchorView;

   CourseBookCheckCallback(CourseBookListFragment fragment, CourseBookSimpleResponse response, String label, View anchorView) {
      this.fragment = fragment;
      this.response = response;
      this.label = label;
      this.anchorView = anchorView;
   }

   @Override
   public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) throws JSONException {
      this.fragment.handleLoginResult(false, this.response, this.label, this.anchorView);
   }

   @Override
   public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
      boolean confirmed = false;

      try {
         // Only a body of exactly "true", in any case, confirms: "TRUE" passes, "true\n" does not.
         // A null body throws here and leaves confirmed false.
         boolean result = "true".equalsIgnoreCase(new String(responseBody));
         confirmed = result;
      } catch (Exception ignored) {
         ;
      }

      this.fragment.handleLoginResult(confirmed, this.response, this.label, this.anchorView);
   }
}
