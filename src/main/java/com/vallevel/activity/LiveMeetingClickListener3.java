/*
 * Click listener that forwards a click on its view to onSendLayoutClick of the live meeting
 * activity.
 */
package com.vallevel.activity;

import android.view.View;

class LiveMeetingClickListener3 implements View.OnClickListener {
    final LiveMeetingActivity_ activity;

    LiveMeetingClickListener3(LiveMeetingActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onSendLayoutClick();
    }
}
