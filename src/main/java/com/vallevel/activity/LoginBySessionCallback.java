/*
 * Relays a session-code login result to its activity. A failure dismisses the progress dialog and
 * shows an error by code, and a success hands the Session to handleSession. When useErrorOverride
 * is set, code 1002 replaces the reported error code, but the reported message is kept.
 */
package com.vallevel.activity;

import com.vallevel.api.LoginHelper;
import com.vallevel.api.domain.Session;

class LoginBySessionCallback implements LoginHelper.GoBySessionCallBack {
    final LoginBySessionCodeActivity_v3 activity;
    final boolean useErrorOverride;

    LoginBySessionCallback(LoginBySessionCodeActivity_v3 activity, boolean useErrorOverride) {
        this.activity = activity;
        this.useErrorOverride = useErrorOverride;
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        activity.getBaseHelper().dismissProgressDialog();
        int code = useErrorOverride ? 1002 : errorCode;
        activity.showErrorByCode(code, errorMessage);
    }

    @Override
    public void onSuccess(int requestCode, Session session) {
        activity.handleSession(session);
    }
}
