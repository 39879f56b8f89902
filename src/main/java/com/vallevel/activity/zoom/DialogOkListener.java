/*
 * Handles the error dialog's close button by reaching the activity through the runnable's host and
 * exiting the lesson.
 */
package com.vallevel.activity.zoom;

import android.content.DialogInterface;

class DialogOkListener implements DialogInterface.OnClickListener {

    final ZoomErrorDialogRunnable parent;

    DialogOkListener(ZoomErrorDialogRunnable parentIn) {
        parent = parentIn;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.host.activity.exitLesson();
    }
}
