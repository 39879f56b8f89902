/*
 * Dialog button listener that ignores the dialog and the pressed button and simply calls
 * exitLesson on the host activity.
 */
package com.vallevel.activity.zoom;

import android.content.DialogInterface;

class CancelActionClickListener implements DialogInterface.OnClickListener {
    final SessionContentV3Activity activity;

    CancelActionClickListener(SessionContentV3Activity host) {
        activity = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.exitLesson();
    }
}
