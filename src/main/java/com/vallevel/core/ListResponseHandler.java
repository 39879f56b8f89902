/*
 * Handles the tag list response: its items are appended to the presenter's tags, offlineMode is
 * updated, and reloadCourseTags runs in every case.
 */
package com.vallevel.core;

import com.vallevel.domain.TagListResponse;
import com.google.gson.Gson;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;

/**
 * Handle response of tag list API
 */
class ListResponseHandler implements ResponseCallback {
    final CourseBookListPresenter owner;

    ListResponseHandler(CourseBookListPresenter self) {
        owner = self;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
        boolean allOnline = false;
        try {
            String jsonString = new String(bytes);
            Gson gson = new Gson();
            TagListResponse response = gson.fromJson(jsonString, TagListResponse.class);
            owner.tags.addAll(response.getItems());
            allOnline = true;
        } catch (Exception ex) {
        }

        // This equals offlineMode = allOnline && offlineMode: it stays true only when it was
        // already true and parsing worked. For example, true with a parse error gives false.
        owner.offlineMode =(!allOnline||!owner.offlineMode) ? false : true;
        this.owner.reloadCourseTags();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) throws JSONException {
        // A failed request always leaves offlineMode false.
        owner.offlineMode = false;
        owner.reloadCourseTags();
    }
}
