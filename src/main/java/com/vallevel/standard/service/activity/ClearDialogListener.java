package com.vallevel.standard.service.activity;

import android.content.DialogInterface;

/**
 * Cancel of the connection-change dialog: closes it and forgets it.
 */
class ClearDialogListener implements DialogInterface.OnClickListener {
    /**
     * Kept only to reach the dismiss call; the dialog passed to onClick is not used.
     */
    final LoginWebActivity activity;

    ClearDialogListener(LoginWebActivity activity) {
        this.activity = activity;
    }

    /**
     * Which button was pressed is ignored, so every cancel path ends the same way.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.dismissConnectionDialog();
    }
}
