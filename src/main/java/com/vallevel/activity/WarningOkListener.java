/*
 * Close button handler for the warning dialog that calls the activity's onBackClick through the
 * runnable that built the dialog.
 */
package com.vallevel.activity;

import android.content.DialogInterface;

class WarningOkListener implements DialogInterface.OnClickListener {
    final WarningDialogRunnable owner;

    WarningOkListener(WarningDialogRunnable activityRunnable) {
        this.owner = activityRunnable;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        this.owner.activity.onBackClick();
    }
}
