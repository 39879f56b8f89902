/*
 * Click listener that forwards any click to the activity's onDownloadToolClick.
 */
package com.vallevel.activity;

import android.view.View;

class SessionContentV3ButtonListener implements View.OnClickListener {
   final SessionContentV3Activity_ activity;

   SessionContentV3ButtonListener(SessionContentV3Activity_ activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.onDownloadToolClick();
   }
}
