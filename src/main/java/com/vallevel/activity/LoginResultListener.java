/*
 * Passes a boolean existence check to the login activity, calling requestSessionLogin with the
 * negated result, so false becomes true.
 */
package com.vallevel.activity;

import com.vallevel.core.CallbackHolder.BooleanResultCallback;

class LoginResultListener implements BooleanResultCallback {
    final LoginBySessionCodeActivity_v3 activity;
    LoginResultListener(LoginBySessionCodeActivity_v3 activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean exist) {
        activity.requestSessionLogin(!exist);
    }
}
