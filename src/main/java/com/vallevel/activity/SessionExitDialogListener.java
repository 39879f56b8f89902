/*
 * Dialog button handler that calls openStudentRegister on the captured activity, whichever button
 * index was pressed.
 */
package com.vallevel.activity;

import android.content.DialogInterface;

class SessionExitDialogListener implements DialogInterface.OnClickListener {
    final SessionContentV3Activity activity;

    SessionExitDialogListener(SessionContentV3Activity sessionContentV3Activity) {
        this.activity = sessionContentV3Activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.openStudentRegister();
    }
}
