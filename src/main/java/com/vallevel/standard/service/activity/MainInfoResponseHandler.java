/*
 * Parses the app version response into AppVersionInfo and passes its version code, name and URL to
 * postVersionInfo. A failed request, an unparsable body or a missing nested object reports code -1
 * with an empty name and URL instead.
 */
package com.vallevel.standard.service.activity;

import com.vallevel.standard.service.database.contract.AppVersionInfo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

class MainInfoResponseHandler extends AsyncHttpResponseHandler {
    final LoginWebActivity activity;

    MainInfoResponseHandler(LoginWebActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        activity.postVersionInfo(-1, "", "");
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        try {
            String response = new String(bytes);
            GsonBuilder gsonBuilder = new GsonBuilder();
            // Only fields marked with Gson's Expose annotation are read from the JSON; fields
            // without it keep their defaults.
            gsonBuilder.excludeFieldsWithoutExposeAnnotation();
            Gson gson = gsonBuilder.create();
            AppVersionInfo appInfo = gson.fromJson(response, AppVersionInfo.class);
            // A null getVersionInfo() throws here and lands in the catch, which reports -1.
            activity.postVersionInfo(
                    appInfo.getVersionInfo().getVersionCode(),
                    appInfo.getVersionInfo().getVersionName(),
                    appInfo.getVersionInfo().getUrl());
        }
        catch (Exception ex) {
            activity.postVersionInfo(-1, "", "");
        }
    }
}
