/*
 * Reacts to the outcome of an OfflineServiceManager connect attempt made for a password change.
 * Failed reports straight to the caller's PasswordChangeCallback. Success serialises the current
 * user's id with the old and new passwords to JSON and posts it to the change-password endpoint.
 * The reply goes to ChangePasswordResponseHandler2, which is given this object and so can reach
 * its callback.
 */
package com.vallevel.activity;

import com.vallevel.core.OfflineServiceManager;
import com.vallevel.core.CoreUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.ServerConfig;
import com.vallevel.domain.PasswordChangeRequest;

import cz.msebera.android.httpclient.entity.StringEntity;

class ChangePasswordCallback implements OfflineServiceManager.ConnectCallback {
    final ChangePasswordActivity activity;
    final String oldPassword;
    final String newPassword;
    final ChangePasswordActivity.PasswordChangeCallback callback;

    public ChangePasswordCallback(ChangePasswordActivity activity, String oldPassword, String newPassword, ChangePasswordActivity.PasswordChangeCallback callback) {
        this.activity = activity;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.callback = callback;
    }

    @Override
    public void Failed() {
        if (this.callback != null) {
            // A failed connection is reported as false with code -1 and an empty message; with no
            // callback it is dropped silently.
            this.callback.onResult(false, -1, "");
        }
    }

    @Override
    public void Success() {
        String url = ServerConfig.baseUrl + "api/account/inner/changePassword";
        StringEntity changePasswordParamEntity = null;
        try {

            PasswordChangeRequest passwordChangeRequest = new PasswordChangeRequest();
            // The user id is read from the application's current user info at the moment the
            // connection succeeds.
            passwordChangeRequest.setUserId(EQLApplication.getInstance().getUserInfo().getId());
            passwordChangeRequest.setOldPassword(oldPassword);
            passwordChangeRequest.setPassword(newPassword);

            String requestJson = CoreUtils.toJson(passwordChangeRequest);
            changePasswordParamEntity = new StringEntity(requestJson, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.getBaseHelper().dataHelper.setCookieStore(EQLApplication.getInstance().getCookieStore());
        activity.getBaseHelper().dataHelper.postWithEntity(activity, url, changePasswordParamEntity, "application/json", new ChangePasswordResponseHandler2(this));

    }
}
