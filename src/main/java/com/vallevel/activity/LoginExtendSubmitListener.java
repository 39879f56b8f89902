package com.vallevel.activity;

import android.view.View;

/**
 * Click handler that forwards to the sign-up action.
 */
class LoginExtendSubmitListener implements View.OnClickListener {
   final LoginExtendActivity_ activity;

   LoginExtendSubmitListener(LoginExtendActivity_ activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.onSignUpClicked();
   }
}
