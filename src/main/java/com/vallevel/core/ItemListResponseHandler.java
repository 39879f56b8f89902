/*
 * Handles the item tag list response. On success, its items are appended to the presenter's
 * offlineTags. On success and on failure, the chain continues with fetchSdCardList, passing the
 * finish listener along.
 */
package com.vallevel.core;

import com.vallevel.domain.TagListResponse;
import com.google.gson.Gson;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;

/**
 * Handle response for item tag list request
 */
class ItemListResponseHandler implements ResponseCallback {
    final CourseBookListPresenter owner;
    final CourseBookListPresenter.LoadFinishListener callback;

    ItemListResponseHandler(CourseBookListPresenter self, CourseBookListPresenter.LoadFinishListener cb) {
        owner = self;
        callback = cb;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
        try {
            String jsonString = new String(bytes);
            Gson gson = new Gson();
            TagListResponse response = gson.fromJson(jsonString, TagListResponse.class);
            // Any exception while parsing or adding is ignored, so no tags are added but the chain
            // still continues.
            owner.offlineTags.addAll(response.getItems());
        } catch (Exception ex) {
        }

        this.owner.fetchSdCardList(callback);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) throws JSONException {
        owner.fetchSdCardList(callback);
    }
}
