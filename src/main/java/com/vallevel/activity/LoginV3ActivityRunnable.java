/*
 * Runnable that keeps an int captured at construction and, when run, passes it to
 * LoginByUserActivity_v3_.access$7800 for the activity.
 */
package com.vallevel.activity;

class LoginV3ActivityRunnable implements Runnable {
    final LoginByUserActivity_v3_ activity;
    final int value;

    LoginV3ActivityRunnable(LoginByUserActivity_v3_ activity, int i) {
        this.activity = activity;
        this.value = i;
    }

    @Override
    public void run() {
        LoginByUserActivity_v3_.access$7800(this.activity, this.value);
    }
}
