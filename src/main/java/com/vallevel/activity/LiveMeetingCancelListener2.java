/*
 * When the dialog is canceled, cancels the activity's pending request through cancel(true).
 */
package com.vallevel.activity;

import android.content.DialogInterface;

class LiveMeetingCancelListener2
    implements android.content.DialogInterface.OnCancelListener
{

    LiveMeetingCancelListener2(LiveMeetingActivity livemeetingactivity)
    {
        activity = livemeetingactivity;
    }

    @Override
    public void onCancel(DialogInterface dialoginterface)
    {
        // The null check covers the case where the activity holds no request handle.
        if (activity.requestHandle != null)
            activity.requestHandle.cancel(true);
    }

    final LiveMeetingActivity activity;
}
