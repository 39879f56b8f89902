/*
 * Runnable that captures an old password, a new password and a completion callback, and on run()
 * passes them unchanged, with the held activity, to the static
 * ChangePasswordActivity_.changePassword.
 */
package com.vallevel.activity;

class ChangePasswordRunnable implements Runnable {
    final ChangePasswordActivity_ activity;
    final String oldPassword;
    final String newPassword;
    /**
     * This class only hands the callback on to changePassword and never invokes it itself.
     */
    final ChangePasswordActivity.PasswordChangeCallback callback;

    ChangePasswordRunnable(ChangePasswordActivity_ changePasswordActivity_, String oldPassword, String newPassword, ChangePasswordActivity.PasswordChangeCallback passwordChangeCallback) {
        this.activity = changePasswordActivity_;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.callback = passwordChangeCallback;
    }

    @Override
    public void run() {
        ChangePasswordActivity_.changePassword(this.activity, this.oldPassword, this.newPassword, this.callback);
    }
}
