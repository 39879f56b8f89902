/*
 * Forwards every click to the activity's onDescBodyClick, whichever view fired it.
 */
package com.vallevel.activity;

import android.view.View;

class LiveMeetingClickListener implements View.OnClickListener {
  final LiveMeetingActivity_ activity;

  LiveMeetingClickListener(LiveMeetingActivity_ activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.onDescBodyClick();
  }
}
