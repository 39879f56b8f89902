/*
 * First step of a two-step password change. On success it sends the change request with the stored
 * old and new passwords and chains to PasswordRetryCallback. On failure it shows the error through
 * the activity.
 */
package com.vallevel.activity;

class ChangePasswordStepCallback implements ChangePasswordActivity.PasswordChangeCallback {
   final ChangePasswordActivity activity;
   final String oldPassword;
   final String newPassword;

   ChangePasswordStepCallback(ChangePasswordActivity activity, String oldPassword, String newPassword) {
      this.activity = activity;
      this.oldPassword = oldPassword;
      this.newPassword = newPassword;
   }

   @Override
   public void onResult(boolean success, int statusCode, String message) {
      if(success) {
         // PasswordRetryCallback reads activity and oldPassword back from this object, so those
         // fields must stay set.
         this.activity.sendChangePasswordRequest(this.oldPassword, this.newPassword, new PasswordRetryCallback(this));
      } else {
         this.activity.showError(statusCode, message);
      }

   }
}
