/*
 * Dialog button listener that reaches the activity through its ShowWarningDialogRunnable owner's
 * activity field and calls exitLesson, ignoring which button was pressed.
 */
package com.vallevel.activity.zoom;

import android.content.DialogInterface;

class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    final ShowWarningDialogRunnable owner;

    ConfirmDialogClickListener(ShowWarningDialogRunnable parent) {
        owner = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.exitLesson();
    }
}
