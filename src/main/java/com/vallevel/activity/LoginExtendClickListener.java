package com.vallevel.activity;

import android.view.View;

/**
 * Forwards button clicks to the activity's onButtonClick.
 */
class LoginExtendClickListener implements View.OnClickListener {
  final LoginExtendActivity_ activity;

  LoginExtendClickListener(LoginExtendActivity_ activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.onButtonClick();
  }
}
