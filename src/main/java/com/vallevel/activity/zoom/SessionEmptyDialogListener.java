/*
 * Dialog button handler with an empty click body, so pressing the button runs no activity code.
 */
package com.vallevel.activity.zoom;

import android.content.DialogInterface;

class SessionEmptyDialogListener implements DialogInterface.OnClickListener {
    final SessionContentV3Activity activity;

    SessionEmptyDialogListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
