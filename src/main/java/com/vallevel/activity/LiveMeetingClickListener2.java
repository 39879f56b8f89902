/*
 * Click listener that forwards a click on its view to onQuestionListLayoutClick of the live
 * meeting activity.
 */
package com.vallevel.activity;

import android.view.View;

class LiveMeetingClickListener2 implements View.OnClickListener {
    final LiveMeetingActivity_ activity;

    LiveMeetingClickListener2(LiveMeetingActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onQuestionListLayoutClick();
    }
}
