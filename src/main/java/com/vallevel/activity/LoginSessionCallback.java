/*
 * Login result callback bound to one session. Failure forwards the status code and message to the
 * activity's failure display. Success opens that session's content and ignores the returned user
 * and role.
 */
package com.vallevel.activity;

import com.vallevel.api.LoginHelper;
import com.vallevel.api.domain.LoginUser;
import com.vallevel.api.domain.Session;

class LoginSessionCallback
    implements LoginHelper.LoginCallBack
{

    final LoginBySessionCodeActivity_v3 activity;
    final Session session;

    LoginSessionCallback(LoginBySessionCodeActivity_v3 activity, Session session) {

        this.activity = activity;
        this.session = session;
    }

    @Override
    public void onFailure(int statusCode, String message) {

        activity.showLoginFailed(statusCode, message);
    }

    @Override
    public void onSuccess(int statusCode, LoginUser loginUser, int role) {

        activity.startSessionContent(session);
    }
}
