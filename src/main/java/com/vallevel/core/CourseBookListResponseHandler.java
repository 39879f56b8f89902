/*
 * Handles the course book list response for CourseBookListPresenter and then moves on to
 * fetchTagList, on success and on failure alike. On success, the body is parsed into
 * allCourseBooks in one of two formats chosen by FeatureFlags, copied into displayedCourseBooks,
 * and offlineMode is set to whether parsing finished. On failure, offlineMode is set to false.
 */
package com.vallevel.core;

import com.vallevel.domain.CourseBookListResponse;
import com.vallevel.domain.CourseBookSimpleResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;

import org.json.JSONException;

class CourseBookListResponseHandler implements ResponseCallback {
    final CourseBookListPresenter owner;

    CourseBookListResponseHandler(CourseBookListPresenter self) {
        owner = self;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) throws JSONException {
        // A failed request clears offlineMode before the chain continues.
        owner.offlineMode = false;
        owner.fetchTagList();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
        boolean successful = false;
        try {
            String jsonString = new String(bytes);
            GsonBuilder builder = new GsonBuilder();
            // Only fields marked with Gson's Expose annotation are read from the JSON.
            builder.excludeFieldsWithoutExposeAnnotation();
            Gson gson = builder.create();

            // The bare list format replaces allCourseBooks; the wrapped format below appends to
            // it.
            if (FeatureFlags.isNewApi() || FeatureFlags.isLegacy()) {
                Type listType = new CourseBookListTypeToken(this).getType();
                owner.allCourseBooks = gson.fromJson(jsonString, listType);
            } else if (FeatureFlags.isAssignedIncluded()) {
                CourseBookListResponse response = gson.fromJson(jsonString, CourseBookListResponse.class);
                for (CourseBookSimpleResponse item : response.getItems()) {
                    // Only items whose status is assigned, in any case, are kept: statuses
                    // assigned, ASSIGNED and done keep the first two.
                    if ("assigned".equalsIgnoreCase(item.getStatus())) {
                        String ownerId = item.getOwnerId();
                        // A null, empty or all-zero owner id is replaced by the default owner id
                        // before the item is kept.
                        if (ownerId == null || ownerId.equals("") || ownerId.equalsIgnoreCase("00000000-0000-0000-0000-000000000000")) {
                            item.setOwnerId(FeatureFlags.getDefaultOwnerId());
                        }
                        owner.allCourseBooks.add(item);
                    }
                }
            }
            successful = true;
        } catch (Exception ex) {
        }

        // Books are appended, not replaced, so displayedCourseBooks grows with each call.
        if (owner.allCourseBooks != null) {
            owner.displayedCourseBooks.addAll(owner.allCourseBooks);
        }
        // successful stays false if any step above threw, for example on malformed JSON.
        owner.offlineMode = successful;

        this.owner.fetchTagList();
    }
}
