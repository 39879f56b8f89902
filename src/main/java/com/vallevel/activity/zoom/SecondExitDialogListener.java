package com.vallevel.activity.zoom;

import android.content.DialogInterface;

/**
 * Shows the progress dialog, then compresses and submits the images from the first one.
 */
class SecondExitDialogListener implements DialogInterface.OnClickListener {
    final SessionContentV3Activity activity;

    SecondExitDialogListener(SessionContentV3Activity host) {
        activity = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.getBaseHelper().showMessageDefault("", "");
        activity.resetPageZero();
    }
}
