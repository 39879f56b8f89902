package com.vallevel.activity;

/**
 * After the offline password is set back, shows the error of the failed change, whatever the result.
 */
class ChangePasswordCallback2 implements ChangePasswordActivity.PasswordChangeCallback {
    final PasswordRetryCallback owner;
    final int position;
    final String text;

    ChangePasswordCallback2(PasswordRetryCallback passwordRetryCallback, int i, String str) {
        this.owner = passwordRetryCallback;
        this.position = i;
        this.text = str;
    }

    @Override // com.vallevel.activity.ChangePasswordActivity.PasswordChangeCallback
    public void onResult(boolean success, int response, String newPassword) {
        this.owner.parent.activity.showError(this.position, this.text);
    }
}
