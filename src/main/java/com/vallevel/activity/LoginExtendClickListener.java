/*
 * Keeps a strong reference to the activity for as long as a view holds this listener, and the
 * clicked view argument is ignored.
 */
package com.vallevel.activity;

import android.view.View;

/**
 * Forwards setting clicks to the activity's onSettingClicked.
 */
class LoginExtendClickListener implements View.OnClickListener {
  final LoginExtendActivity_ activity;

  LoginExtendClickListener(LoginExtendActivity_ activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.onSettingClicked();
  }
}
