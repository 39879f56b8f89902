/*
 * Holds a LiveMeetingStartActivity reference but ignores cancel events, since onCancel has an
 * empty body.
 */
package com.vallevel.activity;

import android.content.DialogInterface;

class LiveMeetingCancelListener implements DialogInterface.OnCancelListener {

    final LiveMeetingStartActivity activity;

    public LiveMeetingCancelListener(LiveMeetingStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
