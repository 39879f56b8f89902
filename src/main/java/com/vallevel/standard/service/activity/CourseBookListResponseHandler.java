/*
 * Handles the HTTP reply for the course book tag list: on success it parses a PagedResult with
 * plain Gson and appends its items to the activity's tags. refreshFilterList() runs last in every
 * case, and includeInactive is reset to false unless parsing and appending both succeeded.
 */
package com.vallevel.standard.service.activity;

import com.vallevel.standard.service.database.contract.PagedResult;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

class CourseBookListResponseHandler extends AsyncHttpResponseHandler {
	final CourseBookListActivity activity;

	CourseBookListResponseHandler(CourseBookListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		activity.includeInactive = false;
		activity.refreshFilterList();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		boolean success = false;
		try {
			String content = new String(responseBody);
			Gson gson = new Gson();
			PagedResult result = gson.fromJson(content, PagedResult.class);

			// Appends without clearing, so tags already present stay and each successful reply
			// adds its items on top.
			activity.tags.addAll(result.getItems());
			success = true;
		} catch (Exception e) {
		}

		activity.includeInactive = success ? activity.includeInactive : false;
		activity.refreshFilterList();
	}
}
