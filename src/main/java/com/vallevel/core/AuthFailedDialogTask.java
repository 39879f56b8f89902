package com.vallevel.core;

import android.content.Context;

import com.vallevel.activity.view.ConfirmAlertDialogBuilder;
import com.vallevel.standard.activity.sdk.R;

/**
 * Shows an auth-failure notice whose only button restarts the app.
 */
final class AuthFailedDialogTask implements Runnable {
    final Context context;

    AuthFailedDialogTask(Context ctx) {
        context = ctx;
    }

    @Override
    public void run() {
        try {
            // The dialog is kept in CoreUtils.authFailedDialog. It cannot be cancelled, so OK
            // is the only way out.
            ConfirmAlertDialogBuilder alertDialogBuilder = new ConfirmAlertDialogBuilder(
                    context);

            // set title
            alertDialogBuilder.setTitle(context
                    .getString(R.string.dialog_notice));
            // set dialog message
            alertDialogBuilder
                    .setCancelable(false)
                    .setMessage(context.getString(R.string.user_auth_failed))
                    .setPositiveButton(
                            context.getString(R.string.operation_ok),
                            new RestartAppListener(this));

            // create alert dialog
            CoreUtils.authFailedDialog = alertDialogBuilder.create();

            // show it
            CoreUtils.authFailedDialog.show();
        } catch (Exception ex) {

        }
    }
}
