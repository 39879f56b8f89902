/*
 * Handles the HTTP reply for a lesson's session: on success it parses a SessionResponse with Gson,
 * reading only @Expose fields, and passes it with the captured lesson to launchSession().
 * refreshUi() runs after every reply.
 */
package com.vallevel.standard.service.activity;

import com.vallevel.standard.service.database.contract.DeckInfo;
import com.vallevel.standard.service.database.contract.SessionResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

class CourseBookSessionResponseHandler extends AsyncHttpResponseHandler {
	final CourseBookInfoActivity activity;
	final DeckInfo lesson;

	CourseBookSessionResponseHandler(CourseBookInfoActivity activity,
			DeckInfo lesson) {
		this.activity = activity;
		this.lesson = lesson;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		activity.refreshUi();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			String content = new String(responseBody);
			GsonBuilder gsonBuilder = new GsonBuilder();
			// When isSDCard() is true, dates are parsed with a three-letter SSS milliseconds
			// field, otherwise with a single S; both patterns expect a literal T and a trailing Z.
			gsonBuilder.setDateFormat(activity.userExtraData.isSDCard() ? "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
					: "yyyy-MM-dd'T'HH:mm:ss.S'Z'");
			gsonBuilder.excludeFieldsWithoutExposeAnnotation();
			Gson gson = gsonBuilder.create();
			SessionResponse sessionResponse = gson.fromJson(content,
					SessionResponse.class);
			activity.launchSession(sessionResponse, lesson);
		} catch (Exception e) {
			// Parse or launch errors are only printed; the finally block still refreshes the UI.
			e.printStackTrace();
		} finally {
			activity.refreshUi();
		}
	}
}
