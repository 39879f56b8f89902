package com.vallevel.activity;

import com.vallevel.api.LoginHelper;
import com.vallevel.core.CoreUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.ResponseCallback;
import com.vallevel.domain.LoginResponse;
import com.vallevel.domain.UserProfile3;

import cz.msebera.android.httpclient.Header;

/**
 * Handles the login that follows a registration: stores the user and cookies, logs in to the
 * offline service and then lets the activity open the session.
 */
class StudentRegisterResponseHandler2 implements ResponseCallback {
    final StudentRegisterActivity activity;

    StudentRegisterResponseHandler2(StudentRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        UserProfile3 user;
        try {
            String json = new String(responseBody);
            // The offline service returns the user object itself, the cloud wraps it in
            // LoginResponse.
            if (!CoreUtils.isOfflinePort(EQLApplication.getInstance().getPort())) {
                user = CoreUtils.fromJson(json, LoginResponse.class).getUserInfo();
            } else {
                user = CoreUtils.fromJson(json, UserProfile3.class);
            }
        } catch (Exception e) {
            activity.onLoginFailed();
            return;
        }
        // The stored user always gets the password the activity holds, whatever the response body
        // carried.
        user.setPassword(activity.password);
        EQLApplication.getInstance().setUserInfo(user, activity.offlineSession);
        EQLApplication.getInstance().setCookieStore(activity.cookieStore);
        // User and cookie store are set before the offline login starts, so both are already in
        // place when OfflineLoginCallback runs.
        LoginHelper.LoginWithOfflineService(activity.email, activity.password, activity.schoolId, "student", false, activity,
                new OfflineLoginCallback(this, user));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        activity.onLoginFailed();
    }
}
