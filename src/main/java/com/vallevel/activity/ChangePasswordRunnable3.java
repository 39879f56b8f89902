/*
 * Defers a call to ChangePasswordActivity_.access$7800, capturing the activity, an int and a
 * string at construction so that run() passes them on in the same order.
 */
package com.vallevel.activity;

class ChangePasswordRunnable3 implements Runnable {
    final ChangePasswordActivity_ activity;
    final int index;
    final String response;

    ChangePasswordRunnable3(ChangePasswordActivity_ changePasswordActivity_, int i, String str) {
        this.activity = changePasswordActivity_;
        this.index = i;
        this.response = str;
    }

    @Override
    public void run() {
        ChangePasswordActivity_.access$7800(this.activity, this.index, this.response);
    }
}
