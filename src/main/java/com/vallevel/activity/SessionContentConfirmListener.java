/*
 * Dialog button handler that runs the captured success callback if one was given, whichever button
 * was pressed.
 */
package com.vallevel.activity;

import android.content.DialogInterface;

class SessionContentConfirmListener implements DialogInterface.OnClickListener {
   final SessionContentV3Activity activity;
   final SessionContentV3Activity.SuccessCallback listener;

   SessionContentConfirmListener(SessionContentV3Activity activity, SessionContentV3Activity.SuccessCallback listener) {
      this.activity = activity;
      this.listener = listener;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      if(this.listener != null) {
         this.listener.onSuccess();
      }

   }
}
