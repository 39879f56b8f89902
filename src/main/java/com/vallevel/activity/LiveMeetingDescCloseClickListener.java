/*
 * Click listener that forwards every click to the activity's onDescCloseClick method, without
 * inspecting the clicked view.
 */
package com.vallevel.activity;

import android.view.View;

class LiveMeetingDescCloseClickListener implements View.OnClickListener {
    final LiveMeetingActivity_ activity;

    LiveMeetingDescCloseClickListener(LiveMeetingActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onDescCloseClick();
    }
}
