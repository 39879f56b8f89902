/*
 * Ignores the clicked view and calls onRecordLayoutClick on the SessionContentV3Activity_ it was
 * built with.
 */
package com.vallevel.activity;

import android.view.View;

class SessionContentActionListener implements View.OnClickListener {
   final SessionContentV3Activity_ activity;

   SessionContentActionListener(SessionContentV3Activity_ activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      this.activity.onRecordLayoutClick();
   }
}
