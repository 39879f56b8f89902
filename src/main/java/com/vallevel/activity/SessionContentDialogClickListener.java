/*
 * Dialog listener that calls onImgToolClick for any button. Neither the dialog nor the which index
 * is examined, so every button acts alike.
 */
package com.vallevel.activity;

import android.content.DialogInterface;

class SessionContentDialogClickListener implements DialogInterface.OnClickListener {
  final SessionContentV3Activity activity;

  SessionContentDialogClickListener(SessionContentV3Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.onImgToolClick();
  }
}
