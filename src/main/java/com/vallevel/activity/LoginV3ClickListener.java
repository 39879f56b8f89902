/*
 * Sends every click to the activity's onGoByUserClick without passing on the clicked view.
 */
package com.vallevel.activity;

import android.view.View;

class LoginV3ClickListener implements View.OnClickListener {
  final LoginActivity_v3_ activity;

  LoginV3ClickListener(LoginActivity_v3_ activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.onGoByUserClick();
  }
}
