/*
 * Runnable whose run() calls the static LoginActivity_v3_.refreshLoginState with its captured
 * activity.
 */
package com.vallevel.activity;

class LoginV3RefreshRunnable implements Runnable {
    final LoginActivity_v3_ activity;

    LoginV3RefreshRunnable(LoginActivity_v3_ loginActivity_v3_) {
        this.activity = loginActivity_v3_;
    }

    @Override
    public void run() {
        LoginActivity_v3_.refreshLoginState(this.activity);
    }
}
