/*
 * Parses a course book response body with Gson, stores the result on the owning presenter, then
 * asks it to refresh the UI. Which JSON shape is expected depends on FeatureFlags: in list or
 * array mode the body replaces downloadedCourseBooks, while in paging mode only items whose status
 * is "assigned" are appended. A failed request, or any exception while parsing, still ends in
 * postUiUpdate, so the UI refreshes whether or not data arrived.
 */
package com.vallevel.core;

import com.vallevel.domain.CourseBookListResponse;
import com.vallevel.domain.CourseBookSimpleResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;

class CourseBookResponseHandler implements ResponseCallback {
    final CourseBookListPresenter owner;

    CourseBookResponseHandler(CourseBookListPresenter p) {
        owner = p;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            String jsonStr = new String(responseBody);
            GsonBuilder builder = new GsonBuilder();
            // Only fields marked with @Expose are read from the JSON; other fields keep their
            // default values.
            builder.excludeFieldsWithoutExposeAnnotation();
            Gson gson = builder.create();
            // 返回的是教材列表
            if (FeatureFlags.isCourseBookListMode() || FeatureFlags.isCourseBookArrayMode()) {
                // Replaces the presenter's whole list, unlike the paging branch below, which
                // appends to it.
                owner.downloadedCourseBooks = gson.fromJson(jsonStr, new CourseBookListToken(this).getType());
            }
            // 返回的是分页结果，只取已分配的教材
            else if (FeatureFlags.isCourseBookPagingMode()) {
                CourseBookListResponse response = gson.fromJson(jsonStr, CourseBookListResponse.class);
                for (CourseBookSimpleResponse item : response.getItems()) {
                    // The comparison ignores case, so "Assigned" also matches; items with any
                    // other status are dropped.
                    if ("assigned".equalsIgnoreCase(item.getStatus())) {
                        String ownerId = item.getOwnerId();
                        // 发起者ID为空时，使用默认的发起者ID。
                        if (ownerId == null || ownerId.equals("") ||
                                ownerId.equalsIgnoreCase("00000000-0000-0000-0000-000000000000")) {
                            item.setOwnerId(FeatureFlags.getDefaultOwnerId());
                        }
                        // Appends to the presenter's existing list, which must already be
                        // non-null.
                        owner.downloadedCourseBooks.add(item);
                    }
                }
            }
        }
        catch (Exception e) {
            // not important.
        }
        owner.postUiUpdate();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) throws JSONException {
        owner.postUiUpdate();
    }
}
