/*
 * Runnable that, when run, calls LoginByUserActivity_v3_.access$11500 for the activity it holds.
 */
package com.vallevel.activity;

class LoginV3Runnable2 implements Runnable {
    final LoginByUserActivity_v3_ activity;

    LoginV3Runnable2(LoginByUserActivity_v3_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LoginByUserActivity_v3_.access$11500(this.activity);
    }
}
