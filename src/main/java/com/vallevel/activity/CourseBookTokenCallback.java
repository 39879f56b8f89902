/*
 * Handles the token request made before opening a course book. On failure it shows an
 * authentication-failed toast and hides the loading indicator. On success it parses the body as
 * JSON, stores its access_token field on the activity and goes on to check the lesson link for the
 * book.
 */
package com.vallevel.activity;

import com.vallevel.core.ResponseCallback;
import com.vallevel.standard.activity.sdk.R;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores the access token from the response and then checks the lesson link.
 */
class CourseBookTokenCallback
    implements ResponseCallback
{
    final CourseBookInfoActivity activity;
    final String bookId;

    CourseBookTokenCallback(final CourseBookInfoActivity activity, final String bookId) {
        this.activity = activity;
        this.bookId = bookId;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] arg2, Throwable arg3)
        throws JSONException
    {
        activity.showToast(activity.getResources().getString(R.string.offline_authentication_failed));
        activity.dismissLoading();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] result) {
        // Parse errors are swallowed, so when the body is not JSON or has no access_token, the
        // previously stored token (possibly null) is still passed to checkLessonLink below.
        try {
            String str = new String(result);
            JSONObject jObject = new JSONObject(str);
            activity.accessToken = jObject.getString("access_token");
        } catch (Exception e) {
        }
        activity.checkLessonLink(activity.accessToken, bookId);
    }
}
