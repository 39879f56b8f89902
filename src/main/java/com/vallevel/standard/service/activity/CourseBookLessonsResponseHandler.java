/*
 * Handles the HTTP reply for a course book's lessons: on success it parses the body with Gson,
 * reading only @Expose fields, stores the CourseBookResponse2 on the activity, refills its lesson
 * list and calls refreshLessons(false). An HTTP failure, or any exception while parsing or
 * filling, ends in refreshUi() instead.
 */
package com.vallevel.standard.service.activity;

import com.vallevel.standard.service.database.contract.CourseBookResponse2;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

class CourseBookLessonsResponseHandler extends AsyncHttpResponseHandler {
	final CourseBookInfoActivity activity;

	CourseBookLessonsResponseHandler(CourseBookInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		activity.refreshUi();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			// Cleared before parsing, so a failed parse leaves the list empty rather than holding
			// the previous lessons; a null body or null lesson list throws and lands in the catch.
			activity.lessons.clear();

			String content = new String(responseBody);
			GsonBuilder gsonBuilder = new GsonBuilder();
			gsonBuilder.excludeFieldsWithoutExposeAnnotation();
			Gson gson = gsonBuilder.create();
			activity.courseBookResponse = gson.fromJson(content,
					CourseBookResponse2.class);
			activity.lessons.addAll(activity.courseBookResponse.getLessons());
			activity.refreshLessons(false);
		} catch (Exception e) {
			activity.refreshUi();
		}
	}
}
