/*
 * Forwards any click to LiveMeetingActivity_.sendQuestion; which view was clicked makes no
 * difference.
 */
package com.vallevel.activity;

import android.view.View;

class LiveMeetingSendQuestionClickListener implements View.OnClickListener {
    final LiveMeetingActivity_ activity;

    LiveMeetingSendQuestionClickListener(LiveMeetingActivity_ activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.sendQuestion();
    }
}
