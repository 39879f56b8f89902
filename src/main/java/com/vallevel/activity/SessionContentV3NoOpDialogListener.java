/*
 * Dialog button listener that holds a SessionContentV3Activity but does nothing when a button is
 * pressed.
 */
package com.vallevel.activity;

import android.content.DialogInterface;

class SessionContentV3NoOpDialogListener implements DialogInterface.OnClickListener {
    final SessionContentV3Activity activity;

    SessionContentV3NoOpDialogListener(SessionContentV3Activity sessionContentV3Activity) {
        this.activity = sessionContentV3Activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
    }
}
