/*
 * Click listener that forwards a click on its view to onQuestionListBodyClick of the live meeting
 * activity.
 */
package com.vallevel.activity;

import android.view.View;

class LiveMeetingClickListener22 implements View.OnClickListener {
    final LiveMeetingActivity_ activity;

    LiveMeetingClickListener22(LiveMeetingActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onQuestionListBodyClick();
    }
}
