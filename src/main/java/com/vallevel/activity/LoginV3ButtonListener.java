/*
 * Click listener that forwards any click to the activity's onSettingClick, whatever view was
 * clicked.
 */
package com.vallevel.activity;

import android.view.View;

class LoginV3ButtonListener implements View.OnClickListener {
   final LoginActivity_v3_ activity;

   LoginV3ButtonListener(LoginActivity_v3_ activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.onSettingClick();
   }
}
