/*
 * Login screen variant that ties sign-up and session mode to the session data it holds; both are
 * false when that data is null.
 */
package com.vallevel.activity;

import android.text.TextUtils;

import com.vallevel.core.CoreUtils;
import com.vallevel.core.EQLApplication;

import org.androidannotations.annotations.EActivity;

@EActivity(resName="activity_login_by_user_v3")
public class LoginExtendActivity extends LoginByUserActivity_v3 {
    @Override
    protected boolean shouldShowSignUp() {
        if (sessionData != null) {
            // sign up also requires the session to allow registration
            if (!CoreUtils.isOfflinePort(EQLApplication.getInstance().getPort())
                    && "AllowReg".equalsIgnoreCase(sessionData.getSessionVisibility())) {
                return true;
            }
        }
        // Reached for null session data, an offline port or any visibility other than AllowReg in
        // any case.
        return false;
    }
    @Override
    protected boolean isSessionMode() {
        return sessionData != null && !TextUtils.isEmpty(sessionData.getSessionId());
    }
}
