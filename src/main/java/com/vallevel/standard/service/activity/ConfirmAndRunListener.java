/*
 * Holds a LoginWebActivity and a ConfirmCallback; onClick ignores which dialog and which button
 * fired it and acts on both in a fixed order.
 */
package com.vallevel.standard.service.activity;

import android.content.DialogInterface;

/**
 * Ok of the connection-change dialog: closes it, then runs the confirmed step.
 */
class ConfirmAndRunListener implements DialogInterface.OnClickListener {
    final LoginWebActivity activity;
    final LoginWebActivity.ConfirmCallback callback;

    ConfirmAndRunListener(LoginWebActivity activity, LoginWebActivity.ConfirmCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissal comes before the callback, so any screen the callback opens appears with the
        // old dialog already closed.
        activity.dismissConnectionDialog();
        callback.onConfirmed();
    }
}
