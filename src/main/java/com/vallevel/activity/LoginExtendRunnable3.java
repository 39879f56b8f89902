/*
 * Runnable that reloads the login extend activity's intent extras each time it is run.
 */
package com.vallevel.activity;

class LoginExtendRunnable3 implements Runnable {
    final LoginExtendActivity_ activity;

    LoginExtendRunnable3(LoginExtendActivity_ loginExtendActivity_) {
        this.activity = loginExtendActivity_;
    }

    @Override
    public void run() {
        LoginExtendActivity_.loadIntentExtras(this.activity);
    }
}
