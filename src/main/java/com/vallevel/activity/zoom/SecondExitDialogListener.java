package com.vallevel.activity.zoom;

import android.content.DialogInterface;

/**
 * Clears the saved last lesson, then resets to page zero instead of resetting all pages.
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
