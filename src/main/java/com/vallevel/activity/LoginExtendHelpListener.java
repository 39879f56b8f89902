package com.vallevel.activity;

import android.view.View;

/**
 * Click handler for the back button of the extended login screen.
 */
class LoginExtendHelpListener implements View.OnClickListener {
   final LoginExtendActivity_ activity;

   LoginExtendHelpListener(LoginExtendActivity_ activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.onBackClicked();
   }
}
