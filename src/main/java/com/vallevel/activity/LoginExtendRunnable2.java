/*
 * Runnable that captures an activity, an int and a string, then passes them in that order to the
 * activity's static access$10000 helper.
 */
package com.vallevel.activity;

class LoginExtendRunnable2 implements Runnable {
    final LoginExtendActivity_ activity;
    final int value;
    final String text;

    LoginExtendRunnable2(LoginExtendActivity_ activity, int value, String text) {
        this.activity = activity;
        this.value = value;
        this.text = text;
    }

    @Override
    public void run() {
        LoginExtendActivity_.access$10000(this.activity, this.value, this.text);
    }
}
