/*
 * Parses a course book list response into the presenter's sdCardCourseBooks, then calls the finish
 * listener. Both success and failure call it, so the loading chain continues whatever the outcome.
 * The format is picked by FeatureFlags, as in CourseBookListResponseHandler. Parse errors are
 * swallowed, leaving sdCardCourseBooks with whatever was added before the error.
 */
package com.vallevel.core;

import com.vallevel.domain.CourseBookListResponse;
import com.vallevel.domain.CourseBookSimpleResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;

import org.json.JSONException;

/**
 * Handles the course book list response and then notifies the finish listener.
 */
class CourseBookRefreshResponseHandler implements ResponseCallback {
    final CourseBookListPresenter owner;
    final CourseBookListPresenter.LoadFinishListener callback;

    CourseBookRefreshResponseHandler(CourseBookListPresenter self,
                                     CourseBookListPresenter.LoadFinishListener finishCallback) {
        owner = self;
        callback = finishCallback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
        try {
            String jsonString = new String(bytes);
            GsonBuilder builder = new GsonBuilder();
            // Fields without Gson's Expose annotation are skipped.
            builder.excludeFieldsWithoutExposeAnnotation();
            Gson gson = builder.create();
            // With the new or legacy API, the body is a bare JSON list that replaces
            // sdCardCourseBooks.
            if (FeatureFlags.isNewApi() || FeatureFlags.isLegacy()) {
                Type listType = new ClassListTypeToken(this).getType();
                owner.sdCardCourseBooks = gson.fromJson(jsonString, listType);
            } else if (FeatureFlags.isAssignedIncluded()) {
                // Otherwise the body wraps its items, and only assigned ones, in any case, are
                // appended: statuses assigned, done and Assigned add two items.
                CourseBookListResponse response = gson.fromJson(jsonString, CourseBookListResponse.class);
                for (CourseBookSimpleResponse item : response.getItems()) {
                    if ("assigned".equalsIgnoreCase(item.getStatus())) {
                        String dynamicOwnerId = item.getOwnerId();
                        // Null, empty or all-zero owner ids get the default owner id.
                        if (dynamicOwnerId == null || dynamicOwnerId.equals("") || dynamicOwnerId.equalsIgnoreCase("00000000-0000-0000-0000-000000000000")) {
                            item.setOwnerId(FeatureFlags.getDefaultOwnerId());
                        }
                        owner.sdCardCourseBooks.add(item);
                    }
                }
            }
        } catch (Exception ex) {
        }

        // A null listener is allowed; the finish then reaches no one.
        if (callback != null) {
            callback.onFinish();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) throws JSONException {
        // Failure adds no books but still signals the finish, so the next step still runs.
        if (callback != null) {
            callback.onFinish();
        }
    }
}
