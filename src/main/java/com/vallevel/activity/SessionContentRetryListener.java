/*
 * Dialog button handler that calls showMessageDefault with two empty strings, then resetPanels on
 * the activity.
 */
package com.vallevel.activity;

import android.content.DialogInterface;

class SessionContentRetryListener implements DialogInterface.OnClickListener {
   final SessionContentV3Activity activity;

   SessionContentRetryListener(SessionContentV3Activity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      this.activity.getBaseHelper().showMessageDefault("", "");
      this.activity.resetPanels();
   }
}
