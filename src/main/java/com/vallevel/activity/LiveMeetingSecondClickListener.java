/*
 * Click listener that closes the live meeting activity's question list on any click of its view.
 */
package com.vallevel.activity;

import android.view.View;

class LiveMeetingSecondClickListener implements android.view.View.OnClickListener {
    final LiveMeetingActivity_ activity;

    LiveMeetingSecondClickListener(LiveMeetingActivity_ liveMeetingActivity_) {
        this.activity = liveMeetingActivity_;
    }

    @Override
    public void onClick(View v) {
        this.activity.onQuestionListCloseClick();
    }
}
