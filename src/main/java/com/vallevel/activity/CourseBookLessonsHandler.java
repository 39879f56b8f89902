/*
 * Fetches the lessons of a course book and always ends in startLessonDownload. It passes null
 * after a failed request, or a list parsed from the JSON body after success. Parsing uses Gson
 * limited to fields marked @Expose.
 */
package com.vallevel.activity;

import com.vallevel.core.ResponseCallback;
import com.vallevel.domain.CourseBookResponse;
import com.vallevel.domain.CourseBookSimpleResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

class CourseBookLessonsHandler implements ResponseCallback {
   final CourseBookListFragment fragment;
   final CourseBookSimpleResponse response;
   final String label;

   CourseBookLessonsHandler(CourseBookListFragment fragment, CourseBookSimpleResponse response, String label) {
      this.fragment = fragment;
      this.response = response;
      this.label = label;
   }

   @Override
   public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) throws JSONException {
      // Failure passes null, while success always passes a list, possibly empty, so the two cases
      // stay distinct.
      this.fragment.startLessonDownload(this.response, this.label, null);
   }

   @Override
   public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
      List lessons = new ArrayList<>();

      try {
         String json = new String(responseBody);
         GsonBuilder builder = new GsonBuilder();
         // Only @Expose-annotated fields of CourseBookResponse are filled; the rest keep their
         // defaults.
         builder.excludeFieldsWithoutExposeAnnotation();
         Gson gson = builder.create();
         // If the JSON is invalid, or getLessons returns null so that addAll throws, the error is
         // swallowed and an empty list is sent.
         lessons.addAll(gson.fromJson(json, CourseBookResponse.class).getLessons());
      } catch (Exception ignored) {
         ;
      }

      this.fragment.startLessonDownload(this.response, this.label, lessons);
   }
}
