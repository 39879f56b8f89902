/*
 * Forwards any click to LiveMeetingActivity_.onSendBodyClick; which view was clicked makes no
 * difference.
 */
package com.vallevel.activity;

import android.view.View;

class LiveMeetingSendBodyClickListener implements View.OnClickListener {
    final LiveMeetingActivity_ activity;

    LiveMeetingSendBodyClickListener(LiveMeetingActivity_ activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.onSendBodyClick();
    }
}
