/*
 * Runnable whose run() calls the static LoginExtendActivity_.refreshLoginState with the activity
 * it captured.
 */
package com.vallevel.activity;

class LoginExtendRefreshRunnable implements Runnable {
    final LoginExtendActivity_ activity;

    LoginExtendRefreshRunnable(LoginExtendActivity_ loginExtendActivity_) {
        this.activity = loginExtendActivity_;
    }

    @Override
    public void run() {
        LoginExtendActivity_.refreshLoginState(this.activity);
    }
}
