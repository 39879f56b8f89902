/*
 * Response callback that parses a JSON body into a DownloadProgress2 and hands it to a
 * CourseBookListFragment. Failures are ignored. On success the fragment is updated only while it
 * is downloading and its getTimestamp() matches the captured courseType. It is then asked to check
 * the download data for the captured tag and type.
 */
package com.vallevel.activity;

import com.google.gson.GsonBuilder;

import cz.msebera.android.httpclient.Header;

import com.vallevel.core.ResponseCallback;
import com.vallevel.domain.DownloadProgress2;

import org.json.JSONException;

class CourseBookListCallback implements ResponseCallback {
    final CourseBookListFragment fragment;
    final String courseType;
    final String tag;

    CourseBookListCallback(CourseBookListFragment courseBookListFragment, String courseType, String tag) {
        this.fragment = courseBookListFragment;
        this.courseType = courseType;
        this.tag = tag;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) throws JSONException {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        DownloadProgress2 progress = null;
        try {
            final String json = new String(responseBody);
            GsonBuilder gsonBuilder = new GsonBuilder();
            // Only fields marked with Gson's @Expose annotation are read; all other fields keep
            // their defaults.
            gsonBuilder.excludeFieldsWithoutExposeAnnotation();
            // If the body is not valid JSON, the exception is swallowed and progress stays null,
            // and that null is still passed to showDownloadProgress below.
            progress = gsonBuilder.create().fromJson(json, DownloadProgress2.class);
        }
        catch (Exception exception) {
            // empty catch block
        }
        CourseBookListFragment fragment = this.fragment;
        // Responses for an older request are dropped: with courseType "a", a timestamp of "A"
        // proceeds because the comparison ignores case, but "b" returns here.
        if (!fragment.downloading) return;
        if (!this.courseType.equalsIgnoreCase(fragment.getTimestamp())) return;
        this.fragment.showDownloadProgress(progress);
        this.fragment.checkDownloadData(this.tag, this.courseType);
    }
}
