package com.vallevel.activity.zoom;

import android.content.DialogInterface;

/**
 * Shows the progress dialog with an empty title and message before resetting the pages.
 */
class ExitDialogOkListener implements DialogInterface.OnClickListener {
    final SessionContentV3Activity activity;

    ExitDialogOkListener(SessionContentV3Activity host) {
        activity = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.getBaseHelper().showMessageDefault("", "");
        activity.resetPages();
    }
}
