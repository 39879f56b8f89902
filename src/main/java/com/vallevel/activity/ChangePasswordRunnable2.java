/*
 * Captures an activity, two password strings and a callback so that a later run() can forward all
 * four unchanged to ChangePasswordActivity_.access$10500.
 */
package com.vallevel.activity;

class ChangePasswordRunnable2 implements Runnable {
    final ChangePasswordActivity_ activity;
    final ChangePasswordActivity.PasswordChangeCallback callback;
    final String newPassword;
    final String password;

    /**
     * The first string is stored as password and the second as newPassword, which is the order run
     * passes them back in.
     */
    ChangePasswordRunnable2(ChangePasswordActivity_ changePasswordActivity_, String str, String str2, ChangePasswordActivity.PasswordChangeCallback passwordChangeCallback) {
        this.activity = changePasswordActivity_;
        this.password = str;
        this.newPassword = str2;
        this.callback = passwordChangeCallback;
    }

    @Override
    public void run() {
        ChangePasswordActivity_.access$10500(this.activity, this.password, this.newPassword, this.callback);
    }
}
