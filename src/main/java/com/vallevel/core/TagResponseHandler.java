/*
 * Handles the tag paging reply for LoadCourseBookTagsTask by adding the parsed items to the
 * presenter's tagCache. Parsing errors are swallowed, and both success and failure end in
 * rebuildList, so the list is rebuilt even when no tags were loaded.
 */
package com.vallevel.core;

import com.vallevel.domain.TagListResponse;
import com.google.gson.Gson;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;

class TagResponseHandler implements ResponseCallback {
    final LoadCourseBookTagsTask owner;

    TagResponseHandler (LoadCourseBookTagsTask o) {
        owner = o;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            String jsonStr = new String(responseBody);
            TagListResponse resp = new Gson().fromJson(jsonStr, TagListResponse.class);
            owner.owner.tagCache.addAll(resp.getItems());
        }
        catch (Exception x) {
            // not important.
        }
        owner.owner.rebuildList();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) throws JSONException {
        owner.owner.rebuildList();
    }
}
