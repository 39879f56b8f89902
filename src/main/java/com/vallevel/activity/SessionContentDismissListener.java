/*
 * Dismiss callback for a LoadingOverlay. It calls the activity's onDelayedStart only when it was
 * built with isStudent true; otherwise dismissal does nothing here.
 */
package com.vallevel.activity;

import com.vallevel.activity.view.LoadingOverlay;

class SessionContentDismissListener implements LoadingOverlay.DismissCallback {
   final SessionContentV3Activity activity;
   final boolean isStudent;

   SessionContentDismissListener(SessionContentV3Activity activity, boolean isStudent) {
      this.activity = activity;
      this.isStudent = isStudent;
   }

   @Override
   public void dismiss() {
      if(this.isStudent) {
         this.activity.onDelayedStart();
      }

   }
}
