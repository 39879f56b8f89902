/*
 * Shows a plain dialog with a title and a message for an ActivityDelegate. It has no buttons and
 * keeps the builder's default cancelable setting, so the user can dismiss it. The dialog is not
 * kept after showing. With a hidden navigation bar, the window is prepared before show(), and
 * after it the not-focusable state is cleared and the system UI hidden. Errors are printed.
 */
package com.vallevel.core;

import android.app.AlertDialog;

import com.vallevel.activity.view.ConfirmAlertDialogBuilder;

class MessageDialogTask implements Runnable {
    final ActivityDelegate activity;
    final String title;
    final String message;

    MessageDialogTask(ActivityDelegate self, String dialogTitle, String body) {
        activity = self;
        title = dialogTitle;
        message = body;
    }

    @Override
    public void run() {

        try {
            // A finishing activity gets no dialog.
            if (activity.activity.isFinishing())
                return;

            ConfirmAlertDialogBuilder dialogBuilder = new ConfirmAlertDialogBuilder(
                    activity.activity);
            dialogBuilder.setTitle(title);
            dialogBuilder.setMessage(message);
            AlertDialog dialog = dialogBuilder
                    .create();
            if (activity.isNavigationBarHidden()) {
                CoreUtils.prepareDialogWindow(dialog.getWindow());
            }
            dialog.show();
            if (activity.isNavigationBarHidden()) {
                CoreUtils.clearNotFocusable(dialog.getWindow());
                CoreUtils.hideSystemUi(dialog.getWindow());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
