/*
 * Loads the user's file list. On success it parses the JSON body with Gson, stores the list in the
 * activity's items and reports success. On failure it reports the status with the raw body as the
 * message.
 */
package com.vallevel.activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.vallevel.core.ResponseCallback;

import cz.msebera.android.httpclient.Header;

import java.util.List;

class PersonalFileListCallback implements ResponseCallback {
   final PersonalFileListActivity activity;

   PersonalFileListCallback(PersonalFileListActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
      String message = "";

      try {
         String body = new String(responseBody);
         // The whole body text becomes the message, not a parsed field. A null body leaves the
         // message empty.
         message = body;
      } catch (Exception ignored) {
         ;
      }

      this.activity.handleFileListResult(false, statusCode, message);
   }

   @Override
   public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
      try {
         String json = new String(responseBody);
         PersonalFileListActivity target = this.activity;
         Gson gson = (new GsonBuilder()).excludeFieldsWithoutExposeAnnotation().create();
         // The element type of the list comes from getType of PersonalFileTypeToken, and only
         // @Expose fields are read.
         List files = (List)gson.fromJson(json, new PersonalFileTypeToken(this).getType());
         // Set before handleFileListResult runs, so the handler sees the new list.
         target.items = files;
         this.activity.handleFileListResult(true, -1, "");
      } catch (Exception e) {
         // A parse failure only dismisses the progress dialog. handleFileListResult is not called,
         // and items keeps its old value.
         this.activity.getBaseHelper().dismissProgressDialog();
      }

   }
}
