/*
 * Parses the app version response and hands its code, name and download URL to
 * LoginWebActivity.postVersionInfo. An HTTP failure and any parse error, including a missing
 * versionInfo object, post -1 with empty strings instead, so the activity hears back on both
 * paths.
 */
package com.vallevel.standard.service.activity;

import com.vallevel.standard.service.database.contract.AppVersionInfo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

class LoginConfigResponseHandler extends AsyncHttpResponseHandler {
    final LoginWebActivity activity;

    LoginConfigResponseHandler(LoginWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        activity.postVersionInfo(-1, "", "");
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            // 取得服务端返回的内容
            String jsonTxt = new String(responseBody);
            GsonBuilder gsonBuilder = new GsonBuilder();
            // Only fields marked with Gson's Expose annotation are read; other fields in the JSON
            // are ignored.
            gsonBuilder.excludeFieldsWithoutExposeAnnotation();
            Gson gson = gsonBuilder.create();
            AppVersionInfo response = gson.fromJson(jsonTxt, AppVersionInfo.class);
            activity.postVersionInfo(response.getVersionInfo().getVersionCode(), response.getVersionInfo().getVersionName(), response.getVersionInfo().getUrl());
        } catch (Exception e) {
            activity.postVersionInfo(-1, "", "");
        }
    }
}
