/*
 * Runnable that, when run, calls the activity's static access$11100 helper with the captured
 * activity.
 */
package com.vallevel.activity;

class LoginByUserRunnable2 implements Runnable {
    final LoginByUserActivity_v3_ activity;

    LoginByUserRunnable2(LoginByUserActivity_v3_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LoginByUserActivity_v3_.access$11100(this.activity);
    }
}
