package com.vallevel.activity;

/**
 * Forwards the about-us visibility flag to the activity accessor.
 */
class LoginV3Runnable implements Runnable {
    final LoginActivity_v3_ activity;
    final boolean autologin;

    LoginV3Runnable(LoginActivity_v3_ loginActivity_v3_, boolean autologin) {
        this.activity = loginActivity_v3_;
        this.autologin = autologin;
    }

    @Override
    public void run() {
        LoginActivity_v3_.access$10500(this.activity, this.autologin);
    }
}
