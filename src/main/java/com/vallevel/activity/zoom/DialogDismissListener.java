/*
 * Clears the activity's activeDialog reference whenever the dialog is dismissed, whatever dialog
 * instance is passed in.
 */
package com.vallevel.activity.zoom;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final SessionContentV3Activity activity;

    DialogDismissListener(SessionContentV3Activity host) {
        activity = host;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.activeDialog = null;
    }
}
