/*
 * Second step of the password change chain. On success it tells the activity the password changed.
 * On failure it calls changePassword again with a ChangePasswordCallback2 that carries the failed
 * status code and message.
 */
package com.vallevel.activity;

class PasswordRetryCallback implements ChangePasswordActivity.PasswordChangeCallback {
   final ChangePasswordStepCallback parent;

   PasswordRetryCallback(ChangePasswordStepCallback parent) {
      this.parent = parent;
   }

   @Override
   public void onResult(boolean success, int statusCode, String message) {
      if(success) {
         this.parent.activity.onPasswordChanged();
      } else {
         ChangePasswordActivity activity = this.parent.activity;
         String password = this.parent.oldPassword;
         // Both password arguments are the stored old password.
         activity.changePassword(password, password, new ChangePasswordCallback2(this, statusCode, message));
      }

   }
}
