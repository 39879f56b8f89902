/*
 * Handles the reply to a token request made for a course book download. A failure shows the
 * offline-authentication-failed toast and closes the fragment's download dialog. A success reads
 * the access_token field of the JSON body into the fragment's shared accessToken and then
 * continues with checkHasLink, the same step the offline connect callback takes when a token
 * already exists.
 */
package com.vallevel.activity;

import android.view.View;

import com.vallevel.core.CoreUtils;
import com.vallevel.core.ResponseCallback;
import com.vallevel.domain.CourseBookSimpleResponse;
import com.vallevel.standard.activity.sdk.R;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

class CourseBookAuthResponseHandler implements ResponseCallback {
    final CourseBookListFragment fragment;
    final CourseBookSimpleResponse response;
    final View view;

    CourseBookAuthResponseHandler(CourseBookListFragment fragment, CourseBookSimpleResponse response, View view) {
        this.fragment = fragment;
        this.response = response;
        this.view = view;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) throws JSONException {
        this.fragment.showToast(CoreUtils.getString(R.string.offline_authentication_failed, this.fragment.getActivity()));
        this.fragment.dismissDownloadDialog();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // A body that is not JSON, or that lacks access_token, is swallowed here. The fragment's
        // accessToken then keeps its earlier value, and checkHasLink below still runs with it.
        try {
            String body = new String(responseBody);
            JSONObject jsonObject = new JSONObject(body);
            this.fragment.accessToken = jsonObject.getString("access_token");
        } catch (Exception ignored) {
        }
        this.fragment.checkHasLink(this.response, this.fragment.accessToken, this.view);
    }
}
