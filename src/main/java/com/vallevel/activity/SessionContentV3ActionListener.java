/*
 * Click listener that forwards any click to the activity's onImgUploadLayoutClick.
 */
package com.vallevel.activity;

import android.view.View;

class SessionContentV3ActionListener implements View.OnClickListener {
   final SessionContentV3Activity_ activity;

   SessionContentV3ActionListener(SessionContentV3Activity_ activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.onImgUploadLayoutClick();
   }
}
