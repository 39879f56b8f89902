/*
 * Shows a non-cancelable dialog for an ActivityDelegate, with a title, a message and one OK
 * button. The OK click goes through DelegatingClickListener to the stored listener, which may be
 * null. When the navigation bar is hidden, prepareDialogWindow runs before show(), and
 * clearNotFocusable and hideSystemUi run after it, so these calls bracket the moment the window
 * appears. Any exception while building or showing the dialog is printed and dropped.
 */
package com.vallevel.core;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.vallevel.activity.view.ConfirmAlertDialogBuilder;
import com.vallevel.standard.activity.sdk.R;

class ConfirmDialogTask implements Runnable {
    final ActivityDelegate activity;
    final String title;
    final String message;
    final DialogInterface.OnClickListener listener;

    ConfirmDialogTask(ActivityDelegate self, String dialogTitle,
                      String body, DialogInterface.OnClickListener l) {
        activity = self;
        title = dialogTitle;
        message = body;
        listener = l;
    }

    @Override
    public void run() {

        try {
            // A finishing activity gets no dialog, since its window may already be going away.
            if (activity.activity.isFinishing())
                return;

            ConfirmAlertDialogBuilder dialogBuilder = new ConfirmAlertDialogBuilder(
                    activity.activity);
            dialogBuilder.setTitle(title);
            // Back and outside taps cannot close the dialog; OK is the only way out.
            dialogBuilder.setCancelable(false);
            dialogBuilder.setMessage(message);

            dialogBuilder.setPositiveButton(
                    activity.activity.getString(R.string.operation_ok),
                    new DelegatingClickListener(this));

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
