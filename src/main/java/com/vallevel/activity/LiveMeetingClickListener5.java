/*
 * Click listener that forwards every click to the activity's onDescMenuClick method, ignoring
 * which view was clicked.
 */
package com.vallevel.activity;

import android.view.View;

class LiveMeetingClickListener5 implements View.OnClickListener {
    final LiveMeetingActivity_ activity;

    LiveMeetingClickListener5(LiveMeetingActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onDescMenuClick();
    }
}
