package com.vallevel.activity.zoom;

import android.content.DialogInterface;

/**
 * Clears the activeDialog reference on cancel so a stale dialog is not reused.
 */
class DialogCancelListener implements DialogInterface.OnCancelListener {
    final SessionContentV3Activity activity;

    DialogCancelListener(SessionContentV3Activity host) {
        activity = host;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.activeDialog = null;
    }
}
