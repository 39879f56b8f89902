/*
 * Captures a LoginExtendActivity_ so that running this Runnable later calls
 * LoginExtendActivity_.access$11100 on it with no other arguments.
 */
package com.vallevel.activity;

class LoginExtendRunnable implements Runnable {
    final LoginExtendActivity_ activity;

    LoginExtendRunnable(LoginExtendActivity_ loginExtendActivity_) {
        this.activity = loginExtendActivity_;
    }

    @Override
    public void run() {
        LoginExtendActivity_.access$11100(this.activity);
    }
}
