/*
 * Replaces the delegate's primary dialog with a non-cancelable notice about offline linked
 * content. Its OK button forwards to the listener given here, through ClickForwarder2.
 */
package com.vallevel.core;

import android.content.DialogInterface;

import com.vallevel.activity.view.ConfirmAlertDialogBuilder;
import com.vallevel.standard.activity.sdk.R;

class ClickRunnable implements Runnable {
    final ActivityDelegate owner;
    final DialogInterface.OnClickListener clickListener;

    ClickRunnable(ActivityDelegate owner, DialogInterface.OnClickListener clickListener) {
        this.owner = owner;
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        // Runs before the finishing check, so an old dialog is closed even when no new one is
        // shown.
        owner.dismissPrimaryDialog();

        try {
            // Nothing is shown on an activity that is closing; any exception while building or
            // showing the dialog is swallowed.
            if (owner.activity.isFinishing()) {
                return;
            }

            ConfirmAlertDialogBuilder alertDialogBuilder = new ConfirmAlertDialogBuilder(owner.activity);
            alertDialogBuilder.setTitle(owner.activity.getString(R.string.dialog_notice));
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setMessage(owner.activity.getString(R.string.session_offline_linked_content));
            alertDialogBuilder.setPositiveButton(owner.activity.getString(R.string.operation_ok), new ClickForwarder2(this));

            owner.primaryDialog = alertDialogBuilder.create();

            // With the navigation bar hidden, the dialog window is adjusted in two steps, one
            // before show() and one after it.
            if (owner.isNavigationBarHidden()) {
                CoreUtils.prepareDialogWindow(owner.primaryDialog.getWindow());
            }

            owner.primaryDialog.show();

            if (owner.isNavigationBarHidden()) {
                CoreUtils.hideSystemUi(owner.primaryDialog.getWindow());
                CoreUtils.clearNotFocusable(owner.primaryDialog.getWindow());
            }
        } catch (Exception e) {
        }
    }
}
