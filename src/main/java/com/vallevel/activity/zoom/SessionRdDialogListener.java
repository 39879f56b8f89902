package com.vallevel.activity.zoom;

import android.content.DialogInterface;

/**
 * Agreeing to overwrite the last recording goes on to the storage check that starts a new one.
 */
class SessionRdDialogListener implements DialogInterface.OnClickListener {
    final SessionContentV3Activity activity;

    SessionRdDialogListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is not checked, so any button this listener is set on goes on to the storage
        // check.
        activity.checkStorage();
    }
}
