/*
 * Dialog button handler whose click does nothing.
 */
package com.vallevel.activity;

import android.content.DialogInterface;

class SessionContentNoopListener implements DialogInterface.OnClickListener {
   final SessionContentV3Activity activity;

   SessionContentNoopListener(SessionContentV3Activity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
   }
}
