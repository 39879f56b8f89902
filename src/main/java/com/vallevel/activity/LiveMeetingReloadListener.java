/*
 * Click listener that forwards any click to the activity's onDescLayoutClick, whatever view was
 * clicked.
 */
package com.vallevel.activity;

import android.view.View;

class LiveMeetingReloadListener implements View.OnClickListener {
   final LiveMeetingActivity_ activity;

   LiveMeetingReloadListener(LiveMeetingActivity_ activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.onDescLayoutClick();
   }
}
