package com.vallevel.activity;

import android.view.View;

/**
 * Click handler that opens the forgot-password screen from the extended login screen.
 */
class LoginExtendCloseListener implements View.OnClickListener {
   final LoginExtendActivity_ activity;

   LoginExtendCloseListener(LoginExtendActivity_ activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.onForgetPasswordClicked();
   }
}
