/*
 * Click listener that forwards any click to the activity's onQuestionSendButtonClick, whatever
 * view was clicked.
 */
package com.vallevel.activity;

import android.view.View;

class LiveMeetingStartListener implements View.OnClickListener {
   final LiveMeetingActivity_ activity;

   LiveMeetingStartListener(LiveMeetingActivity_ activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.onQuestionSendButtonClick();
   }
}
