/*
 * Closes the activity's dialog and sets the field to null. Only when the application reports a
 * logged-in user does it end the activity with result code -1, which is Activity.RESULT_OK.
 */
package com.vallevel.activity;

import android.view.View;

class LoginDismissClickListener implements View.OnClickListener {
   final LoginBySessionCodeActivity_v3 activity;

   LoginDismissClickListener(LoginBySessionCodeActivity_v3 activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      this.activity.dialog.dismiss();
      this.activity.dialog = null;
      if(this.activity.getBaseHelper().application.isLoggedIn()) {
         this.activity.setResult(-1);
         this.activity.finish();
      }

   }
}
