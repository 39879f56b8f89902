/*
 * Shows a blocking warning for the session content activity. A non-empty message closes the
 * activity's connections. If the activity is not finishing, it also opens a non-cancellable dialog
 * whose close button leads to onBackClick via WarningOkListener.
 */
package com.vallevel.activity;

import android.app.AlertDialog;

import com.vallevel.activity.view.ConfirmAlertDialogBuilder;
import com.vallevel.core.CoreUtils;
import com.vallevel.standard.activity.sdk.R;

class WarningDialogRunnable implements Runnable {
    final SessionContentV3Activity activity;
    final String message;

    WarningDialogRunnable(SessionContentV3Activity sessionContentActivity, String str) {
        this.activity = sessionContentActivity;
        this.message = str;
    }

    @Override // java.lang.Runnable
    public void run() {
        // An empty message does nothing, not even closing the connections.
        if (!this.message.equals("")) {
            this.activity.closeConnections();
            try {
                // No dialog is shown on a finishing activity, and any error while building or
                // showing it is ignored.
                if (!this.activity.isFinishing()) {
                    ConfirmAlertDialogBuilder builder = new ConfirmAlertDialogBuilder(this.activity);
                    builder.setTitle("Warning");
                    builder.setCancelable(false);
                    builder.setMessage(this.message);
                    builder.setPositiveButton(R.string.operation_close, new WarningOkListener(this));
                    AlertDialog dialog = builder.create();
                    // The window is prepared before show; system UI hiding and focus flags are
                    // applied after it.
                    CoreUtils.prepareDialogWindow(dialog.getWindow());
                    dialog.show();
                    CoreUtils.hideSystemUi(dialog.getWindow());
                    CoreUtils.clearNotFocusable(dialog.getWindow());
                }
            } catch (Exception ignored) {
            }
        }
    }
}
