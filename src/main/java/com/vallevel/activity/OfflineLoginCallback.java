/*
 * Offline-login completion callback: when onFinish fires, it passes the profile captured at
 * construction to onLoginSuccess on the activity held by the StudentRegisterResponseHandler2.
 */
package com.vallevel.activity;

import com.vallevel.api.LoginHelper;
import com.vallevel.domain.UserProfile3;

class OfflineLoginCallback
    implements LoginHelper.LoginWithOfflineServiceCallBack
{

    final StudentRegisterResponseHandler2 handler;
    final UserProfile3 userProfile;

    OfflineLoginCallback(StudentRegisterResponseHandler2 handler, UserProfile3 userProfile) {
        this.handler = handler;
        this.userProfile = userProfile;
    }

    @Override
    public void onFinish() {
        handler.activity.onLoginSuccess(userProfile);
    }

}
