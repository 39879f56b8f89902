/*
 * Shows a blocking warning for a non-empty message, and an empty message does nothing. It closes
 * the web socket first. Then, unless the activity is finishing, it shows a non-cancelable dialog
 * whose close button is handled by ConfirmDialogClickListener.
 */
package com.vallevel.activity.zoom;

import android.app.AlertDialog;

import com.vallevel.activity.view.ConfirmAlertDialogBuilder;
import com.vallevel.core.CoreUtils;
import com.vallevel.standard.activity.sdk.R;

class ShowWarningDialogRunnable implements Runnable {
    final SessionContentV3Activity activity;
    final String message;

    ShowWarningDialogRunnable(SessionContentV3Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    public void run() {
        if(!this.message.equals("")) {
            // The socket is closed even when the activity is finishing and no dialog appears.
            this.activity.closeWebSocket();

            try {
                if(!this.activity.isFinishing()) {
                    ConfirmAlertDialogBuilder builder = new ConfirmAlertDialogBuilder(this.activity);
                    builder.setTitle("Warning");
                    builder.setCancelable(false);
                    builder.setMessage(this.message);
                    builder.setPositiveButton(R.string.operation_close, new ConfirmDialogClickListener(this));
                    AlertDialog dialog = builder.create();
                    // Window preparation happens before show, and the system UI and focus changes
                    // happen after it. Any exception while building or showing the dialog is
                    // swallowed.
                    CoreUtils.prepareDialogWindow(dialog.getWindow());
                    dialog.show();
                    CoreUtils.hideSystemUi(dialog.getWindow());
                    CoreUtils.clearNotFocusable(dialog.getWindow());
                }
            } catch (Exception e) {
                ;
            }
        }

    }
}
