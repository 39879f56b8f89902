/*
 * Click listener that forwards any click to the activity's onSendCloseClick, whatever view was
 * clicked.
 */
package com.vallevel.activity;

import android.view.View;

class LiveMeetingRefreshListener implements View.OnClickListener {
   final LiveMeetingActivity_ activity;

   LiveMeetingRefreshListener(LiveMeetingActivity_ activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.onSendCloseClick();
   }
}
