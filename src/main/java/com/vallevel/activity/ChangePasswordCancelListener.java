/*
 * Dialog button listener that closes the owning change-password activity whenever any dialog
 * button it is attached to is pressed.
 */
package com.vallevel.activity;

import android.content.DialogInterface;

class ChangePasswordCancelListener implements DialogInterface.OnClickListener {

    final ChangePasswordActivity activity;

    ChangePasswordCancelListener(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        activity.finish();
    }
}
