/*
 * Runnable that captures an activity and an int and, when run, passes both to the activity's
 * static access$7800 helper.
 */
package com.vallevel.activity;

class LoginExtendRunnableTwo implements Runnable {
    final LoginExtendActivity_ activity;
    final int value;

    LoginExtendRunnableTwo(LoginExtendActivity_ activity, int value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void run() {
        LoginExtendActivity_.access$7800(this.activity, this.value);
    }
}
