/*
 * Runnable that captures an activity, a LoginUser and an int at construction. When run, it passes
 * all three in that order to the activity's static access$10700 helper.
 */
package com.vallevel.activity;

import com.vallevel.api.domain.LoginUser;

class LoginExtendUserRunnable implements Runnable {
    final LoginExtendActivity_ activity;
    final LoginUser user;
    final int value;

    LoginExtendUserRunnable(LoginExtendActivity_ activity, LoginUser user, int value) {
        this.activity = activity;
        this.user = user;
        this.value = value;
    }

    @Override
    public void run() {
        LoginExtendActivity_.access$10700(this.activity, this.user, this.value);
    }
}
