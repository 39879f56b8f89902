package com.vallevel.activity;

import android.content.DialogInterface;

/**
 * Confirms leaving: a teacher ends the meeting, anyone else leaves it.
 */
class LiveMeetingLeaveListener implements DialogInterface.OnClickListener {
    final LiveMeetingActivity activity;

    LiveMeetingLeaveListener(LiveMeetingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Runs for any button of the dialog, because which is not checked.
        activity.leaveLiveMeeting();
    }
}
