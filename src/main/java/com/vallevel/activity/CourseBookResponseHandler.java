/*
 * Turns the HTTP response body into a SchoolSettings object and passes it to loadHomeContent on
 * the fragment reached through the SchoolFetchCallback. onFailure ignores the status, headers and
 * error, so loadHomeContent must accept null.
 */
package com.vallevel.activity;

import com.vallevel.core.ResponseCallback;
import com.vallevel.domain.SchoolSettings;
import com.google.gson.GsonBuilder;

import cz.msebera.android.httpclient.Header;

class CourseBookResponseHandler implements ResponseCallback {
    final SchoolFetchCallback callback;

    CourseBookResponseHandler(SchoolFetchCallback schoolFetchCallback) {
        this.callback = schoolFetchCallback;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] responseBody) {
        try {
            // The bytes are decoded with the platform default charset.
            String str = new String(responseBody);
            GsonBuilder gsonBuilder = new GsonBuilder();
            // Gson reads only fields marked with @Expose. Unannotated SchoolSettings fields keep
            // their default values.
            gsonBuilder.excludeFieldsWithoutExposeAnnotation();
            // CourseBookTypeToken supplies the SchoolSettings type to Gson.
            this.callback.fragment.loadHomeContent((SchoolSettings) gsonBuilder.create().fromJson(str, new CourseBookTypeToken(this).getType()));
        } catch (Exception unused) {
            // Parse errors and network failures both end with loadHomeContent(null).
            this.callback.fragment.loadHomeContent(null);
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable error) {
        this.callback.fragment.loadHomeContent(null);
    }
}
